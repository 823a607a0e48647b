package com.DalteTix;

import android.view.View;

/**
 * Closes product_dc_list and does nothing else.
 */
final class CloseClickListener2 implements View.OnClickListener {
	private product_dc_list activity;
	CloseClickListener2(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		activity.finish();
	}
}
