package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

	private product_dc_center activity;

	EnterKeyListener(product_dc_center activity) {
		this.activity = activity;
	}

	/**
	 * Only Enter key-down runs submitAmount and consumes the event. Everything else returns
	 * false and passes through.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = true;

		if ((keyEvent.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
			result = false;
		} else {
			product_dc_center.submitAmount(this.activity);
		}

		return result;
	}
}
