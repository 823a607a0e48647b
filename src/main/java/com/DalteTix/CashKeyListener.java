/*
 * Key listener that uses table_dc_jz only to reach bankInput, so Enter in the attached field jumps
 * to that field. It keeps no state and changes nothing but focus.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class CashKeyListener implements View.OnKeyListener {

	private table_dc_jz activity;

	CashKeyListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * Enter key-down moves focus to bankInput and consumes the event. Other events pass
	 * through.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = true;

		if ((keyEvent.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
			result = false;
		} else {
			this.activity.bankInput.requestFocus();
		}

		return result;
	}

}
