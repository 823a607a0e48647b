/*
 * Opens the table form for the selected table, passing its TableNO so the form edits that row,
 * then clears the selection; with nothing selected (-1) it only shows a toast.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EditTableClickListener implements View.OnClickListener {
    private table_info_list list;

    EditTableClickListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onClick(View view) {
        if (list.selectedPosition == -1)
            Toast.makeText(list, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
        else {
            // Moves the shared cursor to the selected row so that TableNO is read from that row.
            list.tableCursor.moveToPosition(list.selectedPosition);
            Intent editIntent = new Intent(list.getApplicationContext(), table_info_set.class);
            editIntent.putExtra("TableNO", list.tableCursor.getString(list.tableCursor.getColumnIndex("TableNO")));
            list.startActivityForResult(editIntent, 0);
            list.selectedPosition = -1;
        }
    }
}
