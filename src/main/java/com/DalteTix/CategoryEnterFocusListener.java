/*
 * Moves keyboard focus to the category screen's nameEdit field when Enter is pressed, and consumes
 * that key-down so the field handling Enter does not also act on it.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class CategoryEnterFocusListener implements View.OnKeyListener {
	private category_info_set activity;

	CategoryEnterFocusListener(category_info_set activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter key-down action is handled. Other events return false.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        this.activity.nameEdit.requestFocus();
        return true;
    }
}
