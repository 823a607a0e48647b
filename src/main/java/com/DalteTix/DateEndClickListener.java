/*
 * Opens a DatePickerDialog on dateSetListener's report screen, starting at pickedEndDate. A
 * ReportEndDateSetListener tied to this object receives the chosen day.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;

final class DateEndClickListener implements View.OnClickListener {
	final DateSearchClickListener dateSetListener;

	DateEndClickListener(DateSearchClickListener dateSetListener) {
		this.dateSetListener = dateSetListener;
	}

	@Override
	public final void onClick(View arg0) {
		String searchDateStr = dateSetListener.report.dateFormat.format(dateSetListener.report.pickedEndDate);
		// The formatted date is split at offsets 0, 5 and 8, so dateFormat must be yyyy-MM-dd
		// shaped. The month is reduced by one because the picker counts months from 0.
		DatePickerDialog dlg = new DatePickerDialog(dateSetListener.report,
				new ReportEndDateSetListener(this)
				, Integer.parseInt(searchDateStr
						.substring(0, 4)), Integer.parseInt(searchDateStr
						.substring(5, 7)) - 1, Integer
						.parseInt(searchDateStr.substring(8, 10)));
		dlg.show();
	}
}
