/*
 * Builds the main form's long-press menu: header "长按", then items with ids 0 (open table) and 1
 * (order), both in group 0 with order 0.
 */
package com.DalteTix;

import android.view.ContextMenu;
import android.view.View;

final class ContextMenuCreator implements View.OnCreateContextMenuListener {
    private Main_Form form;

    ContextMenuCreator(Main_Form aMain_Form) {
        form = aMain_Form;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("长按");
        menu.add(0, 0, 0, "开台");
        menu.add(0, 1, 0, "点菜");
    }
}
