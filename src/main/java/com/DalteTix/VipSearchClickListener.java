/*
 * Search button of table_dc_jz. All the work is done by the static searchVipCard, called with the
 * screen.
 */
package com.DalteTix;

import android.view.View;

final class VipSearchClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	VipSearchClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * Same lookup as pressing Enter in VipCardKeyListener.
	 */
	public final void onClick(View view) {
		table_dc_jz.searchVipCard(activity);
	}

}
