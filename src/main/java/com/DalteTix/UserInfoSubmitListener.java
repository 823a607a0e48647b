package com.DalteTix;

import android.view.View;

/**
 * The submit button runs saveUser, the same action as Enter.
 */
final class UserInfoSubmitListener implements View.OnClickListener
{
    private loginuser_info_set owner;

    UserInfoSubmitListener(loginuser_info_set owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg0)
    {
        loginuser_info_set.saveUser(owner);
    }
}
