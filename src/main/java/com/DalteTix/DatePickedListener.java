package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked day as the report start date at midnight, then shows it in the date labels.
 */
final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	private DateChooser owner;

	DatePickedListener(DateChooser owner) {
		this.owner = owner;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, so +1 is added; a picked month of 2 becomes "3". Month and
        // day are not zero-padded.
        String date = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day) + " 00:00:00";
        try {
            this.owner.parent.activity.pickedStartDate = this.owner.parent.activity.dateTimeFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        report_search_category.showPickedDates(this.owner.parent.activity);
    }
}
