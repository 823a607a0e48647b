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
        // Action 0 is ACTION_DOWN and 66 is KEYCODE_ENTER; returning true consumes the key.
        if (event.getAction() == 0 && keyCode == 66) {
            form.saveCategory();
            return true;
        } else {
            return false;
        }
    }
}
