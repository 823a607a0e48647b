package com.DalteTix;

import android.content.DialogInterface;

/**
 * Positive-button handler that runs emicro_gettabledclist.access$1000 on the holder's activity.
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener {
    private RequestReturnListener holder;

    ConfirmActionListener(RequestReturnListener aRequestReturnListener2) {
        holder = aRequestReturnListener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        emicro_gettabledclist.access$1000(holder.activity);
    }
}
