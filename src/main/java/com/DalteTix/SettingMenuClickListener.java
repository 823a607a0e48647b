/*
 * Maps a tap in the base-data menu to a screen. The position is checked against settingMenuNames,
 * then used as an index into a fixed array of six activity classes.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens one of the six base data screens chosen by menu position.
 */
final class SettingMenuClickListener implements AdapterView.OnItemClickListener {

	private baseinfo_set_mainform_list activity;

	SettingMenuClickListener(baseinfo_set_mainform_list activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions beyond settingMenuNames are ignored.
		if (activity.settingMenuNames.length > position) {
			// The order must match the menu names. settingMenuNames must not hold more than six
			// entries, or a tap past position 5 would index beyond this array.
			Class<?>[] screens = { category_info_list.class, product_info_list.class, table_info_list.class,
					loginuser_info_list.class, vip_type_info_list.class, vip_table_info_list.class };
			activity.startActivity(new Intent(activity.getApplicationContext(), screens[position]));
		}
	}

}
