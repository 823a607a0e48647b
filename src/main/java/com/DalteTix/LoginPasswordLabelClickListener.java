/*
 * Marks the loginform's adminChecked flag. LoginUserLabelClickListener clears it again after
 * calling setRegisterChecked, so the two listeners share this flag.
 */
package com.DalteTix;

import android.view.View;

/**
 * Only sets the admin flag and performs no other action.
 */
final class LoginPasswordLabelClickListener implements View.OnClickListener
{
    private loginform owner;

    LoginPasswordLabelClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.adminChecked = true;
    }
}
