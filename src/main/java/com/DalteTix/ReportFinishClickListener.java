/*
 * Click handler that closes the report list screen by finishing the report_search_list activity.
 */
package com.DalteTix;

import android.view.View;

final class ReportFinishClickListener implements View.OnClickListener {
	private report_search_list report;

	ReportFinishClickListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	public final void onClick(View view) {
		report.finish();
	}
}
