/*
 * On a row tap, stores the position as the report's selection, passes it to the adapter, and
 * invalidates the data set so the list rebuilds its rows with the new selection.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ReportItemClickListener implements AdapterView.OnItemClickListener{
	private report_search_list report;

    ReportItemClickListener(report_search_list report) {
            this.report=report;
    }
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
        report.selectedPosition = position;
        report.adapter.setSelectedPosition(report.selectedPosition);
        report.adapter.notifyDataSetInvalidated();	
	}
}
