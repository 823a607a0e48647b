/*
 * Built by a SeatCountClickListener and reaches the Main_Form_gallery through that listener's
 * activity field when pressed. The button index is ignored.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls Main_Form_gallery.changeGuestCount on the holder's activity.
 */
final class GuestCountConfirmListener implements DialogInterface.OnClickListener {
    private SeatCountClickListener holder;

    GuestCountConfirmListener(SeatCountClickListener owner) {
        holder = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main_Form_gallery.changeGuestCount(holder.activity);
    }
}
