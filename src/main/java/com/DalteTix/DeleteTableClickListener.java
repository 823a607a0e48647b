/*
 * Handles the delete button of the table list. With no selection it shows a toast; otherwise it
 * shows a confirm dialog whose positive button runs DeleteTableConfirmListener, which receives
 * this listener so it can reach list.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

final class DeleteTableClickListener implements View.OnClickListener {
    final table_info_list list;

    DeleteTableClickListener(table_info_list aTable_info_list) {
        list = aTable_info_list;
    }

    @Override
    public final void onClick(View view) {
        // -1 means nothing is selected; otherwise deletion waits for confirmation in
        // DeleteTableConfirmListener.
        if (list.selectedPosition == -1)
            Toast.makeText(list, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();
        else {
            loginform.buildAlertDialog(list, "提示", "您是否真的要删除选中的项?")
                    .setPositiveButton("确定", new DeleteTableConfirmListener(this)).show();
        }
    }
}
