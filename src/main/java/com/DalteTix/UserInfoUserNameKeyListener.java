/*
 * Second step of loginuser_info_set's Enter chain, after UserInfoLoginNameKeyListener. Focus moves
 * from the user name to passwordEdit. The field's text is left exactly as typed.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class UserInfoUserNameKeyListener implements View.OnKeyListener
{
    private loginuser_info_set owner;

    UserInfoUserNameKeyListener(loginuser_info_set owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Enter on key-down moves focus to the password field and is consumed. Other keys and
        // key-up reach the view.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            owner.passwordEdit.requestFocus();
            result = true;
        }

        return result;
    }
}
