/*
 * Code field of vip_type_info_set. Enter moves on to typeNameInput, where TypeNameKeyListener
 * saves, so the form can be filled and saved from the keyboard. Only the down action counts.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class TypeCodeKeyListener implements View.OnKeyListener {
    private vip_type_info_set form;

    TypeCodeKeyListener(vip_type_info_set aVip_Type_Info_Set) {
        form = aVip_Type_Info_Set;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key-down moves focus to the name field; true consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            form.typeNameInput.requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
