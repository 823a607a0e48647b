/*
 * Commits the start and end dates picked in the report search dialog as the activity's active
 * range, re-runs the activity's refresh through onActivityResult, and clears its row selection.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class ConfirmSelectionListener implements DialogInterface.OnClickListener {
    private ReportSearchDateClickListener holder;

    ConfirmSelectionListener(ReportSearchDateClickListener aReportSearchDateClickListener) {
        holder = aReportSearchDateClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply the picked values
        holder.reportSearchActivity.startDate = holder.reportSearchActivity.selectedStartDate;
        holder.reportSearchActivity.endDate = holder.reportSearchActivity.selectedEndDate;
        // refresh the activity
        holder.reportSearchActivity.onActivityResult(0, 0, null);
        // Cleared after the refresh, since the rows listed may have changed.
        holder.reportSearchActivity.selectedPosition = -1;
    }
}
