package com.DalteTix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ReportDateSetListener3 implements DatePickerDialog.OnDateSetListener
{
    private EndDateListener owner;

    ReportDateSetListener3(EndDateListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        // DatePicker months are zero-based, hence +1. The time is fixed at midnight to match
        // dateTimeFormat.
        String date = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
        date = date + " 00:00:00";
        try
        {
            // If parsing fails, selectedEndDate keeps its old value and the report is still
            // recomputed.
            owner.owner.report.selectedEndDate = owner.owner.report.dateTimeFormat.parse(date);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        owner.owner.report.refreshReport();		//重新统计
    }
}
