/*
 * Copies the position the user selects into product_info_list.selectedPosition for the activity to
 * read later. onNothingSelected does nothing, so the last stored position stays when the selection
 * clears.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class ProductItemSelectListener implements OnItemSelectedListener {
	
	private product_info_list productListActivity;

	ProductItemSelectListener(product_info_list activity) {
		this.productListActivity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		
		this.productListActivity.selectedPosition = pos;		
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}

}
