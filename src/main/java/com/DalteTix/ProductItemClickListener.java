/*
 * Stores a tapped row as the selected position in the order list screen and its adapter, then
 * invalidates the adapter so the list redraws with the new highlight.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ProductItemClickListener implements AdapterView.OnItemClickListener { 
	private product_dc_list activity;	
	ProductItemClickListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onItemClick(AdapterView<?> listView, View currentView,int position, long id) {
		activity.selectedPosition=position;
		activity.listAdapter.setSelectedPosition(activity.selectedPosition);
		activity.listAdapter.notifyDataSetInvalidated();
	}
}
