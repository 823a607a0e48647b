/*
 * Handles a tap on a table cell in the gallery grid, and the tapped position is always stored
 * first. When loginMode is "结帐", the table's operation screen opens at once. In any other mode the
 * tapped cell is only highlighted through the adapter.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private Main_Form_gallery activity;

	GalleryItemClickListener(Main_Form_gallery activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedPosition = position;
        if (loginform.loginMode.equals("结帐")) {
            Intent intent = new Intent(this.activity.getApplicationContext(), table_dc_operation.class);
            // Falls back to "001" if the cursor cannot reach the tapped row; otherwise column 0 is
            // read as the table code.
            String tableCode = "001";
            if (this.activity.cursor.moveToPosition(this.activity.selectedPosition)) {
                tableCode = this.activity.cursor.getString(0);
            }
            intent.putExtra("TableCode", tableCode);
            this.activity.startActivityForResult(intent, 0);
            // Returning here skips the highlight update.
            return;
        }
        ((TableAdapter) this.activity.gridView.getAdapter()).selectedPosition = this.activity.selectedPosition;
        ((TableAdapter) this.activity.gridView.getAdapter()).notifyDataSetInvalidated();
    }
}
