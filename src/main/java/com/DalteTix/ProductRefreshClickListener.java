package com.DalteTix;

import android.view.View;

final class ProductRefreshClickListener implements View.OnClickListener {
	private product_dc_list activity;
	ProductRefreshClickListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		// Reload first, then redraw. The selection is cleared because old positions may now point
		// at other rows.
		activity.readProduct();
		activity.refreshList();
		activity.selectedPosition=-1;
		activity.listAdapter.setSelectedPosition(activity.selectedPosition);
	}
}
