package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

/**
 * 用户信息界面响应回车键的事件监听器
 */
final class UserInfoEnterKeyListener implements View.OnKeyListener
{
    private loginuser_info_set owner;

    UserInfoEnterKeyListener(loginuser_info_set owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Only Enter on key-down submits, so one press calls saveUser once. The key is consumed, and
        // other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            loginuser_info_set.saveUser(owner);
            result = true;
        }

        return result;
    }
}
