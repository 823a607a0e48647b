/*
 * Builds a midnight timestamp from the picked date, stores it as the report screen's
 * selectedStartDate and refreshes the date labels.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择日期后设置开始日期并刷新日期显示
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private ReportDateButtonListener owner;
	
	DateSetListener(ReportDateButtonListener owner) {
		this.owner = owner;
	}
	
	public void onDateSet(DatePicker view, int year, int month,
			int dayOfMonth) {
		// The picker's month is zero-based, hence the +1: month 0 and day 5 give "-1-5 00:00:00"
		// after the year.
		String selectedStartDateString = String.valueOf(year) + "-"
				+ String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth) + " " + "00:00:00";
		try {
			this.owner.parent.reportSearchActivity.selectedStartDate = this.owner.parent.reportSearchActivity.dateTimeFormat
					.parse(selectedStartDateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		report_search_product.updateDateLabels(this.owner.parent.reportSearchActivity);
	}
}
