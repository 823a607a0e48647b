/*
 * Lets the Enter key submit the category form by calling its saveCategory; every other key, and
 * the key-up of Enter, falls through to the view's normal handling.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class CategoryEnterKeyListener implements View.OnKeyListener {
    private category_info_set form;

    CategoryEnterKeyListener(category_info_set aCategory_InfoSet) {
        form = aCategory_InfoSet;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key-down saves the category; returning true consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            form.saveCategory();
            return true;
        } else {
            return false;
        }
    }
}
