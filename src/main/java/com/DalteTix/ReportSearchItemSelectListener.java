/*
 * Stores the position the user selects into report_search_product.selectedPosition.
 * onNothingSelected does nothing, so the last stored position remains when the selection clears.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class ReportSearchItemSelectListener implements OnItemSelectedListener {
	
	private report_search_product reportSearchActivity;

	ReportSearchItemSelectListener(report_search_product activity) {
		this.reportSearchActivity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		
		this.reportSearchActivity.selectedPosition = pos;		
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}

}
