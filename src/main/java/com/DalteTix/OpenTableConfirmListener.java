/*
 * Built by an OpenTableClickListener and passes that listener's activity field when pressed. The
 * button index is ignored, so any button wired to it opens the table.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls Main_Form_gallery.openTable on the holder's activity.
 */
final class OpenTableConfirmListener implements DialogInterface.OnClickListener {
    private OpenTableClickListener holder;

    OpenTableConfirmListener(OpenTableClickListener owner) {
        holder = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main_Form_gallery.openTable(holder.activity);
    }
}
