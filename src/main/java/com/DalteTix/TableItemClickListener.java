/*
 * Makes a tapped row the table list's selection and passes its position to the adapter;
 * invalidating the data set redraws the rows with the new selection.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class TableItemClickListener implements AdapterView.OnItemClickListener {
    private table_info_list list;

    TableItemClickListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        list.selectedPosition = position;
        list.tableAdapter.setSelectedPosition(list.selectedPosition);
        list.tableAdapter.notifyDataSetInvalidated();
    }
}
