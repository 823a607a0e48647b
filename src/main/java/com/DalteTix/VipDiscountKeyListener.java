/*
 * Enter key-down in the discount field, the last in the code, name, vipTelInput and discount
 * chain, saves the member through the static saveVipInfo, the call the save button also makes.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class VipDiscountKeyListener implements View.OnKeyListener {
    private vip_table_info_set form;

    VipDiscountKeyListener(vip_table_info_set aVip_Table_Info_Set) {
        form = aVip_Table_Info_Set;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            vip_table_info_set.saveVipInfo(form);
            return true;
        } else {
            return false;
        }
    }
}
