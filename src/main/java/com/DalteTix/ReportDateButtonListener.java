/*
 * Shows a date picker seeded with the start date selected on parent's reportSearchActivity; the
 * picked date goes to a DateSetListener holding this listener.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.view.View;

final class ReportDateButtonListener implements View.OnClickListener {
		final ReportSearchDateClickListener parent;
		
		ReportDateButtonListener(ReportSearchDateClickListener parent){
			this.parent = parent;
		}

		@Override
		public final void onClick(View arg0) {
			String searchDateStr = parent.reportSearchActivity.dateFormat.format(parent.reportSearchActivity.selectedStartDate);
    		// Fixed offsets split the formatted text into year, month and day; a month of "03"
    		// becomes 2 because the dialog counts months from zero.
    		DatePickerDialog dlg = new DatePickerDialog( parent.reportSearchActivity,
    				new DateSetListener(this)
    				, Integer.parseInt(searchDateStr
    						.substring(0, 4)), Integer.parseInt(searchDateStr
    						.substring(5, 7)) - 1, Integer
    						.parseInt(searchDateStr.substring(8, 10)));
    		dlg.show();
		}
	}
