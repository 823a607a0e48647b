/*
 * Feeds category rows from the activity's shared cursor into a three-column list row of code,
 * decoded name and memo. The row at the stored selected index is drawn with a light gray
 * background.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoryListAdapter extends BaseAdapter {
	private category_info_list activity;
	/**
	 * -1 means no row is highlighted; no position matches it.
	 */
	private int selectedIndex = -1;
	
	public CategoryListAdapter(category_info_list act)
	{
		activity = act;
	}

	/**
	 * Only stores the index. The highlight shows up when getView next runs, so the caller must
	 * redraw the list afterwards.
	 */
	public final void setSelectedPosition(int position) {
		selectedIndex = position;
	}

    @Override
	public final int getCount() {
		// Reads the activity's current cursor, so replacing that cursor changes the count without
		// creating a new adapter.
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
	
		// A fresh row is inflated on every call and convertView is ignored, so no state carries
		// over from a recycled row.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);
		// The cursor is shared with the activity, so it must be positioned here before any column
		// is read.
		activity.cursor.moveToPosition(position);
		
		TextView cateno = (TextView)convertView.findViewById(R.id.prod_list_amount);
		byte[] bytesName = activity.cursor.getBlob(activity.cursor.getColumnIndex("CategoryName"));
		String title = null;
		try {
			// Category names are stored as a UTF-8 blob. If decoding throws, a fixed fallback text
			// is shown so the row still renders.
			title = new String(bytesName, "utf-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			title = "类名取失败";
		}
		cateno.setText(activity.cursor.getString(activity.cursor.getColumnIndex("CategoryNO")));
		cateno.setTextColor(android.graphics.Color.BLACK);

		TextView catename = (TextView)convertView.findViewById(R.id.prod_list_name);
		catename.setText(title.trim());
		catename.setTextColor(android.graphics.Color.BLACK);
		// The name column takes the screen width minus 300: 800 - 300 = 500 on an 800-wide screen.
		// The memo column next to it is fixed at 200.
		catename.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth - 300, LinearLayout.LayoutParams.MATCH_PARENT));
		TextView catememo = (TextView)convertView.findViewById(R.id.prod_list_allmoney);
		catememo.setText(activity.cursor.getString(activity.cursor.getColumnIndex("TEXT_EMU1")));
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
		catememo.setLayoutParams(myParams);
		if (selectedIndex == position) {
			cateno.setBackgroundColor(android.graphics.Color.LTGRAY);
			catememo.setBackgroundColor(android.graphics.Color.LTGRAY);
			catename.setBackgroundColor(android.graphics.Color.LTGRAY);
		} else {
			// Color 0 is fully transparent, which clears any highlight the row might otherwise
			// show.
			cateno.setBackgroundColor(0);
			catememo.setBackgroundColor(0);
			catename.setBackgroundColor(0);
		}
		return convertView;
	}

}
