/*
 * Enter key-down in the member name field moves focus to vipTelInput and consumes the key,
 * continuing the chain toward the discount field.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class VipNameKeyListener implements View.OnKeyListener {
    private vip_table_info_set form;

    VipNameKeyListener(vip_table_info_set aVip_Table_Info_Set) {
        form = aVip_Table_Info_Set;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            form.vipTelInput.requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
