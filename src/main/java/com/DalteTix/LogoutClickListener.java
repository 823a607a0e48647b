/*
 * Asks for confirmation before logging out. Only the confirm button is set, and it closes the
 * gallery through FinishDialogListener.
 */
package com.DalteTix;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final Main_Form_gallery gallery;

    LogoutClickListener(Main_Form_gallery form_gallery) {
        gallery = form_gallery;
    }

    @Override
    public final void onClick(View view) {
        loginform.buildAlertDialog(gallery, "提示", "您是否真注销当前登录用户?").setPositiveButton("确定", new FinishDialogListener(this)).show();
    }
}
