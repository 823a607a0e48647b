/*
 * One object implements both callbacks. onClick opens a DatePickerDialog seeded from
 * parent.activity.pickedEndDate, and the dialog calls onDateSet on this same object with the
 * chosen day.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

/**
 * Opens the end date picker of the category report and stores the picked day as the end of that
 * day (23:59:59), then shows it in the date labels.
 */
final class EndDateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	final DateRangeClickListener parent;

	EndDateClickListener(DateRangeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View arg0) {
		String searchDateStr = parent.activity.dateFormat.format(parent.activity.pickedEndDate);
		// The formatted text is cut by position, so dateFormat must put year, month and day at
		// offsets 0, 5 and 8. The month is lowered by one because the dialog counts months from 0,
		// so a month text of 03 opens index 2.
		DatePickerDialog dlg = new DatePickerDialog(parent.activity,
				this
				, Integer.parseInt(searchDateStr
						.substring(0, 4)), Integer.parseInt(searchDateStr
						.substring(5, 7)) - 1, Integer
						.parseInt(searchDateStr.substring(8, 10)));
		dlg.show();
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// The dialog returns a 0-based month, so one is added back before the text is parsed.
		String date = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day) + " 23:59:59";
		try {
			parent.activity.pickedEndDate = parent.activity.dateTimeFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		report_search_category.showPickedDates(parent.activity);
	}
}
