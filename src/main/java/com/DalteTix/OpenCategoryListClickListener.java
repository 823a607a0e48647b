/*
 * Starts the category list screen from the base-info menu with request code 0, so the menu
 * activity's onActivityResult is called when the list returns.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class OpenCategoryListClickListener implements View.OnClickListener {
    private baseinfo_set_mainform activity;

    OpenCategoryListClickListener(baseinfo_set_mainform aBaseinfo_Set_MainForm) {
        activity = aBaseinfo_Set_MainForm;
    }

    @Override
    public final void onClick(View view) {
        Intent categoryIntent = new Intent(activity.getApplicationContext(), category_info_list.class);
        activity.startActivityForResult(categoryIntent, 0);
    }
}
