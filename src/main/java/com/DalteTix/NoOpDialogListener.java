package com.DalteTix;

import android.content.DialogInterface;

/**
 * Button handler with an empty body; the click only closes the dialog.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private OpenTableClickListener holder;

    NoOpDialogListener(OpenTableClickListener aFinishTable) {
        holder = aFinishTable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
