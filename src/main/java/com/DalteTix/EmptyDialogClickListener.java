/*
 * Dialog button handler whose click does nothing; it only holds the ChangeTableClickListener that
 * created it.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    private ChangeTableClickListener owner;

    EmptyDialogClickListener(ChangeTableClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
