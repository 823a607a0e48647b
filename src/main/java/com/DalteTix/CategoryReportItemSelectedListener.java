/*
 * Selection handler for the category report list. It keeps report_search_category.selectedPosition
 * in step with the list's selected row, but unlike a tap it leaves the adapter's highlight alone.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class CategoryReportItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private report_search_category activity;
	CategoryReportItemSelectedListener(report_search_category instance) {
		this.activity=instance;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only records the position; nothing is redrawn. onNothingSelected leaves the last
		// position unchanged.
		activity.selectedPosition = position;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
