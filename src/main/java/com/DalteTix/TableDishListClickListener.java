/*
 * Opens the dish list of the table chosen in the Main_Form_gallery grid. It checks the gallery's
 * selectedPosition and the State column of its shared cursor, then starts emicro_gettabledclist
 * with the table code as TableCode.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Starts emicro_gettabledclist for the selected table, only when its State is not 0.
 */
final class TableDishListClickListener implements View.OnClickListener {
    private Main_Form_gallery gallery;

    TableDishListClickListener(Main_Form_gallery form_gallery) {
        gallery = form_gallery;
    }

    @Override
    public final void onClick(View view) {
        // -1 means nothing is selected.
        if (gallery.selectedPosition == -1)
            Toast.makeText(gallery, "您没有选中要操作的桌位", Toast.LENGTH_SHORT).show();
        else {
            // This moves the cursor that TableAdapter also reads, so the cursor's position changes
            // as a side effect.
            gallery.cursor.moveToPosition(gallery.selectedPosition);
            int tableState = gallery.cursor.getInt(gallery.cursor.getColumnIndex("State"));
            if (tableState == 0)
                Toast.makeText(gallery, "您所选的桌号未开 台！", Toast.LENGTH_SHORT).show();
            else {
                Intent productIntent = new Intent(gallery.getApplicationContext(), emicro_gettabledclist.class);
                // "001" is sent when the cursor cannot reach the selected row.
                String tableCode = "001";
                if (gallery.cursor.moveToPosition(gallery.selectedPosition)) {
                    // Column 0 is taken as the table code. That depends on the cursor's column
                    // order, while State is read by name.
                    tableCode = gallery.cursor.getString(0);
                }
                productIntent.putExtra("TableCode", tableCode);
                // Request code 0; the result comes back to the gallery's onActivityResult.
                gallery.startActivityForResult(productIntent, 0);
            }
        }
    }
}
