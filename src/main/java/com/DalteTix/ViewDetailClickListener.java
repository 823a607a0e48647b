/*
 * Opens product_dc_list for the selected report order with ISONLYSHOW set to 1, passing its table
 * number and KTID.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ViewDetailClickListener implements View.OnClickListener {
	private report_search_list report;

	ViewDetailClickListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	public final void onClick(View view) {
		// Uses the same guards as reprint: with no selection (-1), or on a total row with a
		// negative KTID, it stops with a toast.
		if (report.selectedPosition == -1) {
			Toast.makeText(report, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
			return;
		}
		report.cursor.moveToPosition(report.selectedPosition);
		if (report.cursor
				.getInt(report.cursor.getColumnIndex("KTID")) < 0) {
			Toast.makeText(report, "合计行，不能查看明细",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(report.getApplicationContext(),
				product_dc_list.class);
		intent.putExtra("TableCode", report.cursor.getString(report.cursor
				.getColumnIndex("TableNO")));
		intent.putExtra("KTID", report.cursor.getInt(report.cursor
				.getColumnIndex("KTID")));
		intent.putExtra("ISONLYSHOW", 1);
		report.startActivityForResult(intent, 0);
		// Clears the selection after launching, so the next action needs a fresh row pick.
		report.selectedPosition = -1;
	}
}
