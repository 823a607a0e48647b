/*
 * Opens a report screen from the query menu. Positions 0, 1 and 2 start report_search_list,
 * report_search_category and report_search_product respectively.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ReportMenuClickListener implements AdapterView.OnItemClickListener {

	private baseinfo_set_mainform_list activity;

	ReportMenuClickListener(baseinfo_set_mainform_list activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond queryMenuNames.length are ignored. Any position from 3 up that is
		// still in range also starts nothing.
		if (activity.queryMenuNames.length > position) {

			if (position == 0) {
				Intent intent = new Intent(activity.getApplicationContext(), report_search_list.class);
				activity.startActivity(intent);
			}
			if (position == 1) {
				Intent intent = new Intent(activity.getApplicationContext(), report_search_category.class);
				activity.startActivity(intent);
			}
			if (position == 2) {
				Intent intent = new Intent(activity.getApplicationContext(), report_search_product.class);
				activity.startActivity(intent);
			}
		}
	}

}
