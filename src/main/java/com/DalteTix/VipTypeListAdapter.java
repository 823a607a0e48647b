/*
 * Lists member types from the activity's cursor as rows of code and decoded name. The memo column
 * is removed from each row, and the row at the stored index is highlighted.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class VipTypeListAdapter extends BaseAdapter {
	private vip_type_info_list activity;
	private int selectedIndex = -1;
	
	public VipTypeListAdapter(vip_type_info_list act)
	{
		activity = act;
	}
	
	/**
	 * Only stores the index. VipTypeItemClickListener redraws the list right after calling this.
	 */
	public final void setSelectedPosition(int position) {
		selectedIndex = position;
	}

    @Override
	public final int getCount() {
		return activity.cursor.getCount();
	}

    @Override
	public final Object getItem(int position) {
		return activity.cursor.moveToPosition(position);
	}

    @Override
	public final long getItemId(int position) {
		return position;
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent){
	
		// A new row is inflated on every call, so removing the memo view below never affects
		// another row.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);
		activity.cursor.moveToPosition(position);
		
		TextView cateno = (TextView)convertView.findViewById(R.id.prod_list_amount);
		byte[] bytesName = activity.cursor.getBlob(activity.cursor.getColumnIndex("TypeName"));
		String title = null;
		try {
			// Type names are a UTF-8 blob. If decoding throws, a fixed fallback text is shown.
			title = new String(bytesName, "utf-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			title = "类名取失败";
		}
		cateno.setText(activity.cursor.getString(activity.cursor.getColumnIndex("TypeCode")));
		cateno.setTextColor(android.graphics.Color.BLACK);

		TextView catename = (TextView)convertView.findViewById(R.id.prod_list_name);
		catename.setText(title.trim());
		catename.setTextColor(android.graphics.Color.BLACK);
		// Without the memo column the name gets the screen width minus 100, for example 700 on an
		// 800-wide screen.
		catename.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth - 100, LinearLayout.LayoutParams.MATCH_PARENT));
		TextView catememo = (TextView)convertView.findViewById(R.id.prod_list_allmoney);
		catememo.setText("");
		catememo.setVisibility(View.INVISIBLE);
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.TableRow_Item);
		// The memo view is taken out of the row layout, so only the code and name columns are
		// shown.
		layout.removeView(catememo);
		
		if (selectedIndex == position) {
			cateno.setBackgroundColor(android.graphics.Color.LTGRAY);
			catememo.setBackgroundColor(android.graphics.Color.LTGRAY);
			catename.setBackgroundColor(android.graphics.Color.LTGRAY);
		} else {
			cateno.setBackgroundColor(0);
			catememo.setBackgroundColor(0);
			catename.setBackgroundColor(0);
		}
		return convertView;
	}

}
