/*
 * Lists members from the activity's memberCursor, one row per cursor row, with code, phone, name
 * and discount columns. The row at selectedPosition gets light grey text backgrounds.
 * setSelectedPosition only stores the index, so the list must be refreshed to show it. The cursor
 * belongs to the activity and is moved on every getView and getItem.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class VipListAdapter extends BaseAdapter {

	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int selectedPosition;
	private vip_table_info_list activity;

	public VipListAdapter(vip_table_info_list activity) {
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
		// Returns the Boolean result of moving the shared cursor, not a row object.
		return this.activity.memberCursor.moveToPosition(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String displayText = "";

		// A fresh view is needed on each call, because a code column is added at index 0 below; a
		// reused view would gain another column each time.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);

		this.activity.memberCursor.moveToPosition(position);

		// The layout's prod_list_amount view is used to show the VipTel column.
		TextView telLabel = (TextView) convertView.findViewById(R.id.prod_list_amount);
		byte[] nameBytes = activity.memberCursor.getBlob(activity.memberCursor.getColumnIndex("VipName"));
		try {
			displayText = new String(nameBytes, "utf-8");
		} catch (Exception e) {
			// If decoding fails, the name column shows a fixed fallback text.
			displayText = "类名取失败";
			e.printStackTrace();
		}

		telLabel.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipTel")));

		// The fixed columns take 220 for phone, 120 for discount and 150 for code.
		telLabel.setLayoutParams(new LinearLayout.LayoutParams(220, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F));
		telLabel.setTextColor(Color.BLACK);

		TextView nameLabel = (TextView) convertView.findViewById(R.id.prod_list_name);
		nameLabel.setText(displayText.trim());
		nameLabel.setTextColor(Color.BLACK);
		// The name gets the width left after the 490 taken by the fixed columns. For example, a
		// screenWidth of 800 leaves 310.
		nameLabel.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth - 490, LinearLayout.LayoutParams.MATCH_PARENT));

		TextView discountLabel = (TextView) convertView.findViewById(R.id.prod_list_allmoney);
		discountLabel.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipDiscount")));

		discountLabel.setLayoutParams(new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT, 0.0F));
		discountLabel.setTextColor(Color.BLACK);

		LinearLayout tableRow = (LinearLayout) convertView.findViewById(R.id.TableRow_Item);

		TextView codeLabel = new TextView(discountLabel.getContext());
		codeLabel.setText(activity.memberCursor.getString(activity.memberCursor.getColumnIndex("VipCode")));
		codeLabel.setLayoutParams(new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT));
		codeLabel.setTextColor(Color.RED);

		codeLabel.setTextSize(20.0F);
		codeLabel.setTextColor(Color.BLACK);
		// Index 0 puts the code column first in the row.
		tableRow.addView(codeLabel, 0);

		// The highlight is set on all four text views, not on the row.
		if (this.selectedPosition == position) {
			telLabel.setBackgroundColor(Color.LTGRAY);
			codeLabel.setBackgroundColor(Color.LTGRAY);
			nameLabel.setBackgroundColor(Color.LTGRAY);
			discountLabel.setBackgroundColor(Color.LTGRAY);
		} else {
			// 0 is fully transparent, which clears any highlight.
			telLabel.setBackgroundColor(0);
			codeLabel.setBackgroundColor(0);
			nameLabel.setBackgroundColor(0);
			discountLabel.setBackgroundColor(0);
		}

		return convertView;
	}

}
