package com.DalteTix;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls Main_Form_gallery.changeGuestCount on the holder's activity.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    private SeatCountClickListener holder;

    ExitDialogListener(SeatCountClickListener aSeatCountClickListener) {
        holder = aSeatCountClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main_Form_gallery.changeGuestCount(holder.activity);
    }
}
