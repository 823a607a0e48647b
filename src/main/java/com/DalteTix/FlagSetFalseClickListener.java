package com.DalteTix;

import android.view.View;

final class FlagSetFalseClickListener implements View.OnClickListener
{
    private loginform owner;

    FlagSetFalseClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // The login state is restored while adminChecked is still true, then the flag is cleared.
        owner.restoreLoginState();
        owner.adminChecked = false;
    }
}
