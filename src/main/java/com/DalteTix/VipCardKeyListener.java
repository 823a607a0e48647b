/*
 * Card-number field of table_dc_jz. Enter runs the static searchVipCard with the screen, the same
 * call VipSearchClickListener makes from a button, so both paths give the same lookup.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class VipCardKeyListener implements View.OnKeyListener {

	private table_dc_jz activity;

	VipCardKeyListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * Only Enter key-down runs searchVipCard and consumes the event. Everything else returns
	 * false and passes through.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = true;

		if ((keyEvent.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
			result = false;
		} else {
			table_dc_jz.searchVipCard(this.activity);
		}

		return result;
	}

}
