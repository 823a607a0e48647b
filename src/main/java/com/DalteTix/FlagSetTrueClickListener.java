package com.DalteTix;

import android.view.View;

/**
 * Only sets the admin flag and performs no other action.
 */
final class FlagSetTrueClickListener implements View.OnClickListener
{
    private loginform owner;

    FlagSetTrueClickListener(loginform owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.adminChecked = true;
    }
}
