package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus from the product-number field to the name field when Enter is pressed.
 */
final class EnterFocusNameListener implements View.OnKeyListener {
	private product_info_set activity;

	EnterFocusNameListener(product_info_set activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter key-down action is handled. Key-up and all other keys pass
        // through unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        this.activity.prodNameInput.requestFocus();
        return true;
    }
}
