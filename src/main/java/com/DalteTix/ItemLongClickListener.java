/*
 * Records the long-pressed position in the form's selectCount; returning false leaves the press
 * unconsumed, so the list may still go on to show its context menu.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private Main_Form form;

    ItemLongClickListener(Main_Form aMain_Form) {
        form = aMain_Form;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        form.selectCount = position;
        return false;
    }
}
