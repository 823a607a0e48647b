/*
 * Close button of table_info_list. finish() is called with no result set, so nothing is saved or
 * passed back here.
 */
package com.DalteTix;

import android.view.View;

/**
 * Closes table_info_list and returns to the activity that started it.
 */
final class TableListCloseClickListener implements View.OnClickListener {
    private table_info_list list;

    TableListCloseClickListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onClick(View view) {
        list.finish();
    }
}
