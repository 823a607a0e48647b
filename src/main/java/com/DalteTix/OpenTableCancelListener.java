/*
 * Built with the OpenTableClickListener that owns the dialog. Pressing this button changes no
 * table state.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Button handler with an empty body; the click only closes the dialog.
 */
final class OpenTableCancelListener implements DialogInterface.OnClickListener {
    private OpenTableClickListener holder;

    OpenTableCancelListener(OpenTableClickListener owner) {
        holder = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
