package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus to the units field when Enter is pressed.
 */
final class EnterFocusUnitsListener implements View.OnKeyListener {
	private product_info_set activity;

	EnterFocusUnitsListener(product_info_set activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter (66) key-down action (0) is handled. Other events return false.
        if (event.getAction() != 0 || keyCode != 66) {
            return false;
        }
        this.activity.unitsInput.requestFocus();
        return true;
    }
}
