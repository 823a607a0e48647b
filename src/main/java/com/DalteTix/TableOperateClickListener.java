/*
 * Opens the operation screen for the selected table. It first checks that a table is selected and,
 * when its row can be read, that its State is not 0 (not yet open).
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class TableOperateClickListener implements View.OnClickListener {
	private Main_Form_gallery activity;

	TableOperateClickListener(Main_Form_gallery activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        if (this.activity.selectedPosition == -1) {
            Toast.makeText(this.activity, "您没有选中要操作的桌位", Toast.LENGTH_SHORT).show();
            return;
        }
        // "001" is used only when the cursor cannot reach the selected position, and then no State
        // is read. Column 0 is read as the table code.
        String tableCode = "001";
        boolean positioned = this.activity.cursor.moveToPosition(this.activity.selectedPosition);
        if (positioned) {
            tableCode = this.activity.cursor.getString(0);
        }
        // The positioned check guards the State read, so an unreachable row skips the open-table
        // check rather than reading a misplaced cursor.
        if (positioned && this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("State")) == 0) {
            Toast.makeText(this.activity, "您所选的桌号还未开台，不能操作！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent tmpIntent = new Intent(this.activity.getApplicationContext(), table_dc_operation.class);
        tmpIntent.putExtra("TableCode", tableCode);
        // The result returns to the gallery under request code 0.
        this.activity.startActivityForResult(tmpIntent, 0);
    }
}
