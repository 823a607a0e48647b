/*
 * Keeps the table list's selectedPosition in step with keyboard or trackball selection, which
 * fires no item click; when nothing is selected, the last value stays in place.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class TableItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private table_info_list list;

    TableItemSelectedListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        list.selectedPosition = position;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
