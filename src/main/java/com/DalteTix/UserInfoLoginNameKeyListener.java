/*
 * First step of loginuser_info_set's Enter chain. Focus goes from the login name to userNameEdit,
 * and then through UserInfoUserNameKeyListener to passwordEdit. Only focus changes: nothing is
 * checked or saved here.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class UserInfoLoginNameKeyListener implements View.OnKeyListener
{
    private loginuser_info_set owner;

    UserInfoLoginNameKeyListener(loginuser_info_set owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Enter on key-down moves focus to the user name field and is consumed. Other keys and
        // key-up reach the view.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            owner.userNameEdit.requestFocus();
            result = true;
        }

        return result;
    }
}
