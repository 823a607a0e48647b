/*
 * Takes the date chosen in a DatePickerDialog and stores it as the report's start date, reaching
 * the report through DateStartClickListener.searchListener. It then asks report_search_list to
 * redisplay the picked dates.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ReportDateSetListener implements DatePickerDialog.OnDateSetListener {
		    private DateStartClickListener startListener;

	        ReportDateSetListener(DateStartClickListener listener) {
	        	this.startListener = listener;
	        }

	        @Override
	        public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
	          // DatePicker months are zero-based, hence month + 1. For example, month 0 and day 5
	          // produce "...-1-5 00:00:00", parsed with the report's dateTimeFormat.
	          String dateprefix = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
	          String date = dateprefix + " 00:00:00";
	          
	          try {
	            
	           this.startListener.searchListener.report.pickedStartDate = this.startListener.searchListener.report.dateTimeFormat.parse(date);
	          }
	          catch (Exception e) {
	            // If parsing fails, pickedStartDate keeps its previous value, and the dates are
	            // still redisplayed below.
	            e.printStackTrace();
	          }
	          report_search_list.showPickedDates(this.startListener.searchListener.report);
	        }
}
