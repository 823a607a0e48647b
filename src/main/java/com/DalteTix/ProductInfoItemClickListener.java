/*
 * Row tap handler for product_info_list. It copies the tapped position into the activity's
 * selectedPosition, which the edit and delete listeners read, and into the adapter's selected
 * position, which drives painting.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ProductInfoItemClickListener implements AdapterView.OnItemClickListener { 
	private product_info_list activity;
	ProductInfoItemClickListener(product_info_list listActivity){
		activity=listActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> listView, View currentView,int position, long id) {
	    // Stores the tapped row, then invalidates the list so getView repaints the gray highlight
	    // on it.
	    activity.selectedPosition=position;
	    activity.adapter.setSelectedPosition(activity.selectedPosition);
		activity.adapter.notifyDataSetInvalidated();
	}
}
