/*
 * Through its OpenTableClickListener holder, calls Main_Form_gallery.openTable for the back key.
 * Every key, back included, keeps its normal handling.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class OpenTableKeyListener implements View.OnKeyListener {
    private OpenTableClickListener holder;

    OpenTableKeyListener(OpenTableClickListener aOpenTableClickListener) {
        holder = aOpenTableClickListener;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // It runs on both key down and key up, and returning false keeps the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Main_Form_gallery.openTable(holder.activity);
        }
        return false;
    }
}
