package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class PasswordFocusKeyListener implements View.OnKeyListener
{
    private loginform owner;

    PasswordFocusKeyListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Enter on key-down moves focus to the password field and is consumed. Other keys pass
        // through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            owner.passwordField.requestFocus();
            result = true;
        }

        return result;
    }
}
