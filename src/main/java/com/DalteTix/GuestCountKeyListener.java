/*
 * Key handler that reaches the Main_Form_gallery through its SeatCountClickListener holder and
 * calls changeGuestCount when the back key is seen. Every other key passes through untouched.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class GuestCountKeyListener implements View.OnKeyListener {
    private SeatCountClickListener holder;

    GuestCountKeyListener(SeatCountClickListener aSeatCountClickListener) {
        holder = aSeatCountClickListener;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // There is no action check, so this runs on both key down and key up,
        // and returning false keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Main_Form_gallery.changeGuestCount(holder.activity);
        }
        return false;
    }
}
