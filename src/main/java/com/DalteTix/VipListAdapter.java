package com.DalteTix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List adapter over activity.memberCursor: one row per member with code, name, tel and discount,
 * highlighting selectedPosition.
 */
public final class VipListAdapter extends BaseAdapter {

	private int selectedPosition;
	private vip_table_info_list activity;

	public VipListAdapter(vip_table_info_list activity) {
		// -1 means no row is highlighted.
		selectedPosition = -1;

		this.activity = activity;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getCount() {
		return this.activity.memberCursor.getCount();
	}

	public Object getItem(int position) {
		return this.activity.memberCursor.moveToPosition(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String displayText = "";

		// Always inflated fresh. Reusing convertView would stack another code column on each
		// addView below.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);

		this.activity.memberCursor.moveToPosition(position);

		TextView textView2 = (TextView) convertView.findViewById(R.id.prod_list_amount);
		// VipName is a blob decoded as UTF-8. A failed decode shows placeholder text.
		byte[] bb = activity.memberCursor.getBlob(activity.memberCursor.getColumnIndex("VipName"));
		try {
			displayText = new String(bb, "utf-8");
		} catch (Exception e) {
			displayText = "类名取失败";
			e.printStackTrace();
		}

		textView2.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipTel")));

		textView2.setLayoutParams(new LinearLayout.LayoutParams(220, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F));
		textView2.setTextColor(Color.BLACK);

		TextView textView = (TextView) convertView.findViewById(R.id.prod_list_name);
		textView.setText(displayText.trim());
		textView.setTextColor(Color.BLACK);
		// The name takes the width left after the fixed columns (220+120+150 = 490). For example,
		// screenWidth 800 leaves 310.
		textView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth - 490, LinearLayout.LayoutParams.MATCH_PARENT));

		TextView textView3 = (TextView) convertView.findViewById(R.id.prod_list_allmoney);
		textView3.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipDiscount")));

		textView3.setLayoutParams(new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F));
		textView3.setTextColor(Color.BLACK);

		LinearLayout tableRow = (LinearLayout) convertView.findViewById(R.id.TableRow_Item);

		TextView textView0 = new TextView(textView3.getContext());
		textView0.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipCode")));
		textView0.setLayoutParams(new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT));
		textView0.setTextColor(Color.RED);

		textView0.setTextSize(20.0F);
		textView0.setTextColor(Color.BLACK);
		// Index 0 puts the code column first in the row.
		tableRow.addView(textView0, 0);

		// The highlight is set on all four text views, not on the row.
		if (this.selectedPosition == position) {
			textView2.setBackgroundColor(Color.LTGRAY);
			textView0.setBackgroundColor(Color.LTGRAY);
			textView.setBackgroundColor(Color.LTGRAY);
			textView3.setBackgroundColor(Color.LTGRAY);
		} else {
			textView2.setBackgroundColor(0);
			textView0.setBackgroundColor(0);
			textView.setBackgroundColor(0);
			textView3.setBackgroundColor(0);
		}

		return convertView;
	}

}
