/*
 * Handles the save button by passing the form to the static saveVipInfo, just as Enter in the
 * discount field does.
 */
package com.DalteTix;

import android.view.View;

final class VipSaveClickListener implements View.OnClickListener {
    private vip_table_info_set form;

    VipSaveClickListener(vip_table_info_set aVip_Table_Info_Set) {
        form = aVip_Table_Info_Set;
    }

    @Override
    public final void onClick(View view) {
        vip_table_info_set.saveVipInfo(form);
    }
}
