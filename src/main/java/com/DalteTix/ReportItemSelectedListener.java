/*
 * Keeps the report's selectedPosition in step with keyboard or trackball selection; unlike the
 * click listener it does not refresh the adapter, and losing selection keeps the previous
 * position.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ReportItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private report_search_list report;

	ReportItemSelectedListener(report_search_list report) {
		this.report = report;
	}

	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		report.selectedPosition = position;
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
