/*
 * Click handler bound to a loginuser_info_set activity. A click finishes that activity and nothing
 * else, and the clicked view is ignored.
 */
package com.DalteTix;

import android.view.View;

/**
 * Closes the user info screen without calling saveUser, so nothing is submitted.
 */
final class LoginUserCancelClickListener implements View.OnClickListener
{
    private loginuser_info_set owner;

    LoginUserCancelClickListener(loginuser_info_set owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg0)
    {
        owner.finish();
    }
}
