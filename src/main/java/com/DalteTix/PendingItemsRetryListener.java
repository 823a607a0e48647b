/*
 * Dialog handler bound to one product_dc_list. It retries by calling the static printPendingItems
 * with that activity, whatever button index arrives.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * After confirmation it only prints the pending items again. The list and selection are not touched here.
 */
final class PendingItemsRetryListener implements DialogInterface.OnClickListener {
	private product_dc_list activity;
	PendingItemsRetryListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		product_dc_list.printPendingItems(activity);
	}
}
