/*
 * Dialog button handler for the report list. It refreshes the list by calling onActivityResult
 * with zero codes and no intent, then resets selectedPosition to -1.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class ExportKeepDataListener implements DialogInterface.OnClickListener {

	private report_search_list report;

	ExportKeepDataListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	/**
	 * Only reloads the list and clears the selection. No rows are deleted here.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		report.onActivityResult(0, 0, null);
		report.selectedPosition = -1;
	}
}
