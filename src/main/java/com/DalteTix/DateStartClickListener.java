/*
 * Opens a DatePickerDialog on searchListener's report screen at pickedStartDate. A
 * ReportDateSetListener bound to this object gets the picked day.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;

final class DateStartClickListener implements View.OnClickListener {
	final DateSearchClickListener searchListener;

	DateStartClickListener(DateSearchClickListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public final void onClick(View arg0) {
		String searchDateStr = searchListener.report.dateFormat.format(searchListener.report.pickedStartDate);
		// The substrings at 0, 5 and 8 assume a yyyy-MM-dd shaped dateFormat. One is subtracted
		// from the month because the picker's months start at 0.
		DatePickerDialog dlg = new DatePickerDialog(searchListener.report,
				new ReportDateSetListener(this)
				, Integer.parseInt(searchDateStr
						.substring(0, 4)), Integer.parseInt(searchDateStr
						.substring(5, 7)) - 1, Integer
						.parseInt(searchDateStr.substring(8, 10)));
		dlg.show();
	}
}
