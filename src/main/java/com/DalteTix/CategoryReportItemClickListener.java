/*
 * Tap handler for the category report list. It makes the tapped row the selection, both on the
 * screen and in its adapter, and then repaints the list.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class CategoryReportItemClickListener implements AdapterView.OnItemClickListener {
	private report_search_category activity;
	CategoryReportItemClickListener(report_search_category instance) {
		this.activity=instance;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The screen's copy of the index and the adapter's copy are kept equal here.
		activity.selectedPosition = position;
		activity.adapter.setSelectedPosition(activity.selectedPosition);
		// Invalidating redraws every row, so the previous highlight is cleared along with setting
		// the new one.
		activity.adapter.notifyDataSetInvalidated(); 	
	}
}
