/*
 * Does nothing on click, so the dialog button it is set on only closes the dialog.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private SeatCountClickListener holder;

    DismissDialogListener(SeatCountClickListener aSeatCountClickListener) {
        holder = aSeatCountClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
