/*
 * Works together with LoginPasswordLabelClickListener. That listener sets adminChecked on the
 * loginform; this one passes the form to setRegisterChecked and then clears the flag.
 */
package com.DalteTix;

import android.view.View;

final class LoginUserLabelClickListener implements View.OnClickListener
{
    private loginform owner;

    LoginUserLabelClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // registerChecked is set while adminChecked is still true, then the flag is cleared.
        loginform.setRegisterChecked(owner);
        owner.adminChecked = false;
    }
}
