/*
 * Opens a count dialog for a table that is already open (State not 0), the opposite precondition
 * to OpenTableClickListener. The key, confirm and dismiss listeners each receive this listener to
 * reach the activity.
 */
package com.DalteTix;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

final class SeatCountClickListener implements View.OnClickListener {
	final Main_Form_gallery activity;

	SeatCountClickListener(Main_Form_gallery main_Form_gallery) {
		activity = main_Form_gallery;
	}
    @Override
    public final void onClick(View view) {
        if (this.activity.selectedPosition == -1) {
            Toast.makeText(this.activity, "您没有选中要操作的桌位", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.cursor.moveToPosition(this.activity.selectedPosition);
        // State 0 means the table is not yet open, so the dialog is refused.
        if (this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("State")) == 0) {
            Toast.makeText(this.activity, "您所选的桌号未开 台！", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        // The inflated layout replaces any earlier view held in the activity's rootView.
        this.activity.rootView = (LinearLayout) layoutInflater.inflate(R.layout.inputtextbox, null);
        LinearLayout tmpLayout = (LinearLayout) this.activity.rootView.findViewById(R.id.linearLayout_inputlinear);
        ((TextView) tmpLayout.findViewById(R.id.textView_inputtextbox)).setText("人数:");
        EditText editBox = (EditText) tmpLayout.findViewById(R.id.editText_inputtextbox);
        // The entry starts at 1.
        editBox.setText("1");
        editBox.setOnKeyListener(new GuestCountKeyListener(this));
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.activity);
        dlgBuilder.setView(this.activity.rootView);
        dlgBuilder.setPositiveButton("确定", new GuestCountConfirmListener(this));
        dlgBuilder.setNegativeButton("取消", new DismissDialogListener(this));
        dlgBuilder.show();
    }
}
