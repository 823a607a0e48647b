/*
 * Built with the ReturnDishClickListener that owns the return dialog. This click does not touch
 * the return request or any list state.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Negative-button handler with an empty body; the click only closes the dialog.
 */
final class ReturnCancelListener implements DialogInterface.OnClickListener {
    private ReturnDishClickListener holder;

    ReturnCancelListener(ReturnDishClickListener returnDishClickListener) {
        holder = returnDishClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
