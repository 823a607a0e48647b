/*
 * Opens a DatePickerDialog for the product report's end date, preset to selectedEndDate and
 * answered by ProductReportEndDateSetListener.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;

final class ReportEndDateButtonListener implements View.OnClickListener {
	final ReportSearchDateClickListener owner;

	ReportEndDateButtonListener(ReportSearchDateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		String searchDateStr = owner.reportSearchActivity.dateFormat.format(owner.reportSearchActivity.selectedEndDate);
		// The preset is cut at offsets 0, 5 and 8 of dateFormat's output, which needs a four-digit
		// year and a two-digit month and day. The month drops by 1 for the zero-based picker, so
		// "03" becomes 2.
		DatePickerDialog dlg = new DatePickerDialog(owner.reportSearchActivity,
				new ProductReportEndDateSetListener(this)
				, Integer.parseInt(searchDateStr
						.substring(0, 4)), Integer.parseInt(searchDateStr
						.substring(5, 7)) - 1, Integer
						.parseInt(searchDateStr.substring(8, 10)));
		dlg.show();
	}
}
