package com.DalteTix;

import android.view.View;

/**
 * Closes the member form without calling vip_table_info_set.saveVipInfo, the call the save button
 * makes.
 */
final class VipCancelClickListener implements View.OnClickListener {
    private vip_table_info_set form;

    VipCancelClickListener(vip_table_info_set aVip_Table_Info_Set) {
        form = aVip_Table_Info_Set;
    }

    @Override
    public final void onClick(View view) {
        form.finish();
    }
}
