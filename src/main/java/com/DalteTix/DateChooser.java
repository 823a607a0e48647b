/*
 * Opens a DatePickerDialog seeded with the parent activity's pickedStartDate. A DatePickedListener
 * receives the choice.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;

final class DateChooser implements View.OnClickListener {
	final DateRangeClickListener parent;

	DateChooser(DateRangeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View arg0) {
		String searchDateStr = parent.activity.dateFormat.format(parent.activity.pickedStartDate);
		// The offsets 0, 5 and 8 need a yyyy-MM-dd shaped dateFormat. The month is lowered by one
		// because the picker counts months from 0.
		DatePickerDialog dlg = new DatePickerDialog(parent.activity,
				new DatePickedListener(this)
				, Integer.parseInt(searchDateStr
						.substring(0, 4)), Integer.parseInt(searchDateStr
						.substring(5, 7)) - 1, Integer
						.parseInt(searchDateStr.substring(8, 10)));
		dlg.show();
	}
}
