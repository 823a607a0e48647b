/*
 * Starts moving an open table to another one. It checks the gallery's selection, reads the
 * selected row's code and state from the gallery's cursor, fills a spinner with candidate targets
 * from tableDao, and shows a confirm dialog. The source code and the inflated view are stored on
 * the gallery, where the dialog listeners built from this object can reach them.
 */
package com.DalteTix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

final class ChangeTableClickListener implements View.OnClickListener {
    final Main_Form_gallery gallery;

    ChangeTableClickListener(Main_Form_gallery form_gallery) {
        gallery = form_gallery;
    }

    @Override
    public final void onClick(View view) {
        // -1 means nothing is selected, so a toast says so and nothing else happens.
        if (gallery.selectedPosition == -1)
            Toast.makeText(gallery, "您没有选中要操作的桌位", Toast.LENGTH_SHORT).show();
        else {
            // "001" stays only if the cursor cannot move to the selected position; otherwise
            // column 0 of that row replaces it.
            gallery.sourceTableCode = "001";
            if (gallery.cursor.moveToPosition(gallery.selectedPosition)) {
                gallery.sourceTableCode = gallery.cursor.getString(0);
            }
            int tableState = gallery.cursor.getInt(gallery.cursor.getColumnIndex("State"));
            // State 0 means the table has not been opened yet, so there is nothing to move.
            if (tableState == 0)
                Toast.makeText(gallery, "您所选的桌号还未开台，不能操作！",
                        Toast.LENGTH_SHORT).show();
            else {
                LayoutInflater inflater = LayoutInflater.from(gallery);
                gallery.rootView = (LinearLayout) inflater.inflate(R.layout.emicro_changetable, null);
                Spinner destinationTableSpinner = (Spinner) gallery.rootView.findViewById(R.id.spinner_emicro_changetable);
                Cursor availableTables = gallery.tableDao.queryTargetTables(gallery.sourceTableCode);
                // Each target becomes "TableNO-------TableName", e.g. "005-------A1"; the array is
                // sized by the row count, so no targets gives an empty spinner.
                String[] tableDisplayStrings = new String[availableTables.getCount()];
                for (int i = 0; i < availableTables.getCount(); i++) {
                    availableTables.moveToPosition(i);
                    tableDisplayStrings[i] = availableTables.getString(availableTables.getColumnIndex("TableNO")) + "-------" + availableTables.getString(availableTables.getColumnIndex("TableName"));
                }
                // The strings are copied out first, so the cursor can be closed before the dialog
                // is shown.
                availableTables.close();

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(gallery, android.R.layout.simple_spinner_item, tableDisplayStrings);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                destinationTableSpinner.setAdapter(spinnerAdapter);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(gallery);
                dialogBuilder.setView(gallery.rootView);
                // Both button listeners get this object, which gives them the gallery through its
                // gallery field.
                DialogInterface.OnClickListener confirmListener = new ChangeTableConfirmListener(this);
                dialogBuilder.setPositiveButton("确定", confirmListener);
                DialogInterface.OnClickListener cancelListener = new EmptyDialogClickListener(this);
                dialogBuilder.setNegativeButton("取消", cancelListener);
                dialogBuilder.show();
            }
        }
    }
}
