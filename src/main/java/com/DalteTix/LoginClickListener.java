/*
 * Click handler that runs the login form's login method, the same call the Enter key makes.
 */
package com.DalteTix;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    private loginform owner;

    LoginClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.login();
    }
}
