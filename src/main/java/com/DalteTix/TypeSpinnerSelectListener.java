/*
 * Copies the chosen type's code and id from the form's parallel arrays, indexed by spinner
 * position, so typeCodes and typeIds must follow the spinner's order and be at least as long.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class TypeSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private vip_table_info_set form;

    TypeSpinnerSelectListener(vip_table_info_set aVip_Table_Info_Set) {
        form = aVip_Table_Info_Set;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        form.typeCode = form.typeCodes[position];
        form.typeId = form.typeIds[position];
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

    }
}
