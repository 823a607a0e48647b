/*
 * Cancel button of vip_type_info_set. Finishing drops any typed values, because only saveVipType
 * writes them.
 */
package com.DalteTix;

import android.view.View;

final class TypeCancelClickListener implements View.OnClickListener {
    private vip_type_info_set form;

    TypeCancelClickListener(vip_type_info_set aVip_Type_Info_Set) {
        form = aVip_Type_Info_Set;
    }

    @Override
    public final void onClick(View view) {
        form.finish();
    }
}
