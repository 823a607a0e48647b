/*
 * Enter handler for config_info_set that moves focus into printerPortEdit. It holds the screen
 * only to reach that field.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class ConfigEnterFocusPrinterPortListener implements View.OnKeyListener {
	private config_info_set activity;
	ConfigEnterFocusPrinterPortListener(config_info_set instance) {
		this.activity=instance;
	}
	/**
	 * On Enter key-down, moves focus to printerPortEdit and consumes the key. Other keys and
	 * key-ups pass through.
	 */
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// The key is consumed after the focus change, so the attached field sees no Enter of
			// its own.
			activity.printerPortEdit.requestFocus();
			return true;
		default:
			return false;
		}
	}
}
