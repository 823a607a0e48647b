package com.DalteTix;

import android.view.View;

/**
 * Opens the registration screen.
 */
final class LoginFormClickListener implements View.OnClickListener
{
    private loginform owner;

    LoginFormClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg0)
    {
        owner.startRegisterActivity();
    }
}
