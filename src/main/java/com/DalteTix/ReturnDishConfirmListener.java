/*
 * Passes the activity field of the ReturnDishClickListener that built it to the static
 * requestReturnDish, whatever button index arrives.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Positive-button handler that runs emicro_gettabledclist.requestReturnDish on the holder's activity.
 */
final class ReturnDishConfirmListener implements DialogInterface.OnClickListener {
    private ReturnDishClickListener holder;

    ReturnDishConfirmListener(ReturnDishClickListener owner) {
        holder = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        emicro_gettabledclist.requestReturnDish(holder.activity);
    }
}
