/*
 * Starts deletion of the selected login user. It requires a selection and refuses the admin
 * account; otherwise it asks for confirmation, and LoginUserDeleteConfirmListener handles the
 * answer.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

final class LoginUserDeleteClickListener implements View.OnClickListener {
	final loginuser_info_list activity;

	LoginUserDeleteClickListener(loginuser_info_list activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        if (this.activity.selectedIndex == -1) {
            Toast.makeText(this.activity, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.cursor.moveToPosition(this.activity.selectedIndex);
        // The name is compared in upper case, so "admin", "Admin" and "ADMIN" are all protected.
        if (this.activity.cursor.getString(this.activity.cursor.getColumnIndex("LoginName")).toUpperCase().equals("ADMIN")) {
            Toast.makeText(this.activity, "管理员帐号不能删除!", Toast.LENGTH_SHORT).show();
        } else {
            loginform.buildAlertDialog(this.activity, "提示", "您是否真的要删除选中的项?").setPositiveButton("确定", new LoginUserDeleteConfirmListener(this)).show();
        }
    }
}
