/*
 * Keeps a reference to the loginform and delegates to its startRegisterActivity on each click,
 * ignoring the clicked view.
 */
package com.DalteTix;

import android.view.View;

/**
 * Opens the registration screen.
 */
final class LoginCompanyNameClickListener implements View.OnClickListener
{
    private loginform owner;

    LoginCompanyNameClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg0)
    {
        owner.startRegisterActivity();
    }
}
