/*
 * Builds one list row per row of the loginuser_info_list cursor, reading the count and every cell
 * straight from that shared cursor. The list therefore shows whatever the activity's cursor holds
 * when it redraws. The owning screen calls setSelectedIndex to choose the highlighted row; the
 * adapter only paints it.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List adapter over activity.cursor: one row per login user with user name, login name and user
 * type, highlighting selectedIndex.
 */
public final class LoginUserListAdapter extends BaseAdapter {

	/**
	 * Position painted gray. The start value -1 matches no row, so nothing is highlighted until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	private loginuser_info_list activity;

	public LoginUserListAdapter(loginuser_info_list activity) {
		this.activity = activity;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getCount() {
		return activity.cursor.getCount();
	}

	public Object getItem(int position) {
		// Returns the Boolean result of moving the shared cursor, not the row data, and leaves the
		// cursor on that row.
		return activity.cursor.moveToPosition(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated each call and convertView is not reused, and the cursor is then
		// moved so every read below belongs to this position.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);
		activity.cursor.moveToPosition(position);

		TextView nameLabel = (TextView) convertView.findViewById(R.id.prod_list_name);
		nameLabel.setText(activity.cursor.getString(activity.cursor.getColumnIndex("UserName")));
		nameLabel.setTextColor(0xff000000);
		// The name column takes the screen width less 200, so a screenWidth of 480 leaves 280 for
		// the name.
		nameLabel.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth - 200, LinearLayout.LayoutParams.FILL_PARENT));

		TextView loginLabel = (TextView) convertView.findViewById(R.id.prod_list_amount);
		loginLabel.setText(activity.cursor.getString(activity.cursor.getColumnIndex("LoginName")));
		loginLabel.setTextColor(0xff000000);

		// UserType 8, 6 and anything else are shown with the names loginuser_info_set uses.
		int userType = activity.cursor.getInt(activity.cursor.getColumnIndex("UserType"));
		TextView typeLabel = (TextView) convertView.findViewById(R.id.prod_list_allmoney);
		typeLabel.setText(userType == 8 ? "管理员" : userType == 6 ? "点菜员" : "禁用用户");
		typeLabel.setTextColor(0xff000000);

		// Every label gets a background on each call, either gray or 0, so a highlight never
		// lingers on a row that is no longer selected.
		int color = selectedIndex == position ? 0xFFCCCCCC : 0;
		nameLabel.setBackgroundColor(color);
		loginLabel.setBackgroundColor(color);
		typeLabel.setBackgroundColor(color);

		return convertView;
	}

}
