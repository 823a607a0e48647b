/*
 * Key handler for the login form. Enter on key-down runs login and consumes the event; key-up
 * events and other keys return false and pass through.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

/**
 * 登入时响应回车键的事件监听器
 */
final class LoginEnterKeyListener implements View.OnKeyListener
{
    private loginform owner;

    LoginEnterKeyListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            owner.login();
            result = true;
        }

        return result;
    }
}
