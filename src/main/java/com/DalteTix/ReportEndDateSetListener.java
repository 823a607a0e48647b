/*
 * Date picker callback for report_search_list, reached through holder.dateSetListener.report. It
 * sets pickedEndDate to the chosen day at 23:59:59 and then redraws through showPickedDates.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ReportEndDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private DateEndClickListener holder;
	ReportEndDateSetListener(DateEndClickListener listener)
	{
		holder = listener;
	}
	@Override
	public final void onDateSet(DatePicker dp, int yr, int M, int day) {
		String selectedDate = String.valueOf(yr) + "-" + String.valueOf(M + 1) + "-" + String.valueOf(day);
		selectedDate = selectedDate + " 23:59:59";
		// A failed parse only prints the stack trace. pickedEndDate keeps its old value and the
		// dates are still shown.
		try {
			holder.dateSetListener.report.pickedEndDate = holder.dateSetListener.report.dateTimeFormat.parse(selectedDate);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		report_search_list.showPickedDates(holder.dateSetListener.report);
	}
}
