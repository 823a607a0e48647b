/*
 * Dialog confirmation that deletes the order behind every row of the report's cursor by its KTID,
 * then calls the report's onActivityResult and clears the selection.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class ClearAllConfirmListener implements DialogInterface.OnClickListener {
	private report_search_list report;

	ClearAllConfirmListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	public final void onClick(DialogInterface dialog, int which) {
		for (int i=0; i < report.cursor.getCount(); i++) {
			report.cursor.moveToPosition(i);
			report.dbHelper.deleteOrder(report.cursor
					.getInt(report.cursor.getColumnIndex("KTID")));
		}
		report.onActivityResult(0, 0, null);
		// Reset to -1, the value the other report listeners treat as nothing selected.
		report.selectedPosition = -1;
	}
}
