/*
 * Closes the gallery activity when the dialog's button is pressed, reaching it through the logout
 * listener that built this one.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private LogoutClickListener holder;

    FinishDialogListener(LogoutClickListener aLogoutClickListener) {
        holder = aLogoutClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.gallery.finish();
    }
}
