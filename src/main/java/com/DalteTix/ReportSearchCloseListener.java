/*
 * Closes the report_search_product screen by calling finish on the activity passed to the
 * constructor.
 */
package com.DalteTix;

import android.view.View;
import android.view.View.OnClickListener;

final class ReportSearchCloseListener implements OnClickListener {
	
	private report_search_product reportSearchActivity;

	ReportSearchCloseListener(report_search_product activity) {
		this.reportSearchActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.reportSearchActivity.finish();
	}

}
