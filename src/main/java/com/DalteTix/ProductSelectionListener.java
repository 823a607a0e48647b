/*
 * Copies keyboard or trackball selection into the screen's and adapter's selected position. The
 * list is not invalidated here, and when nothing is selected the previous value stays.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ProductSelectionListener implements AdapterView.OnItemSelectedListener {
	private product_dc_list activity;
	ProductSelectionListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.selectedPosition=arg2;
		activity.listAdapter.setSelectedPosition(activity.selectedPosition);
	}
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
