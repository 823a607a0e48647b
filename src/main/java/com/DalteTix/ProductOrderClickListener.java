/*
 * Order button handler for product_dc_list. It runs the static printPendingItems, rebuilds the
 * list, and then resets both the activity's selectedPosition and its listAdapter highlight to -1.
 */
package com.DalteTix;

import android.view.View;

final class ProductOrderClickListener implements View.OnClickListener {
	private product_dc_list activity;
	ProductOrderClickListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		// Print the pending items first, then redraw. The selection is cleared because old positions may now point
		// at other rows.
		product_dc_list.printPendingItems(activity);
		activity.refreshList();
		activity.selectedPosition=-1;
		activity.listAdapter.setSelectedPosition(activity.selectedPosition);
	}
}
