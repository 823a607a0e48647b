/*
 * Date picker callback for the product report's end date. It reaches report_search_product through
 * owner.owner, that is the ReportEndDateButtonListener and then its ReportSearchDateClickListener.
 * It stores the parsed end-of-day time in selectedEndDate and then redraws the date labels.
 */
package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ProductReportEndDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private ReportEndDateButtonListener owner;

    ProductReportEndDateSetListener(ReportEndDateButtonListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        // DatePicker months are zero-based, hence +1. The time is set to the end of the day
        // (23:59:59) so the picked end day is inside the range, in dateTimeFormat.
        String date = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
        date = date + " 23:59:59";
        try
        {
            // If parsing fails, selectedEndDate keeps its old value and the labels are still
            // refreshed.
            owner.owner.reportSearchActivity.selectedEndDate = owner.owner.reportSearchActivity.dateTimeFormat.parse(date);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        report_search_product.updateDateLabels(owner.owner.reportSearchActivity);		//刷新日期显示
    }
}
