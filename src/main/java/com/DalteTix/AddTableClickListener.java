/*
 * Opens the table form with an empty "TableNO" extra, which starts a new table rather than an
 * edit, waits on request code 0, and clears the list's selection.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class AddTableClickListener implements View.OnClickListener {
    private table_info_list list;

    AddTableClickListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onClick(View view) {
        Intent insertIntent = new Intent(list.getApplicationContext(), table_info_set.class);
        insertIntent.putExtra("TableNO", "");
        list.startActivityForResult(insertIntent, 0);
        list.selectedPosition = -1;
    }
}
