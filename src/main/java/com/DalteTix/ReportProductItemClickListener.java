/*
 * Marks a tapped row on the product report screen as selected in both the screen and its adapter,
 * then invalidates the adapter so the highlight is redrawn.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ReportProductItemClickListener implements AdapterView.OnItemClickListener { 
	private report_search_product activity;
	ReportProductItemClickListener(report_search_product activity1){
		activity=activity1;
	}
	@Override
	public final void onItemClick(AdapterView<?> listView, View currentView,int position, long id) {
		activity.selectedPosition=position;
		activity.adapter.setSelectedPosition(activity.selectedPosition);
		activity.adapter.notifyDataSetInvalidated();
	}
}
