/*
 * Last field of vip_type_info_set's Enter chain, reached from TypeCodeKeyListener. saveVipType is
 * static and takes the form as its argument, so this listener and TypeSaveClickListener run the
 * same checks and write.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class TypeNameKeyListener implements View.OnKeyListener {
    private vip_type_info_set form;

    TypeNameKeyListener(vip_type_info_set aVip_Type_Info_Set) {
        form = aVip_Type_Info_Set;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key-down in the last field makes the same call as the save button; true consumes
        // the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            vip_type_info_set.saveVipType(form);
            return true;
        } else {
            return false;
        }
    }
}
