/*
 * Moves keyboard focus to the product form's bitmap path input when Enter is pressed, and consumes
 * that key-down so the current field does not also handle it.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class EnterFocusBitmapListener implements View.OnKeyListener {
	private product_info_set activity;

	EnterFocusBitmapListener(product_info_set activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter key-down action is handled. Other events return false.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        this.activity.bitmapInput.requestFocus();
        return true;
    }
}
