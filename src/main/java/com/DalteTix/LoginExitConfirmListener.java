/*
 * Reaches the loginform through the activity field of the ExitButtonListener that built it. That
 * form is handed to the static loginform.exitApplication, which does all the work.
 */
package com.DalteTix;

import android.content.DialogInterface;

//退出对话框的确认选项监听器
final class LoginExitConfirmListener implements DialogInterface.OnClickListener
{
    private ExitButtonListener owner;

    LoginExitConfirmListener(ExitButtonListener owner)
    {
        this.owner = owner;
    }

    /**
     * Confirm button of the exit dialog. Calls exitApplication for any value of which.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        loginform.exitApplication(owner.activity);
    }
}
