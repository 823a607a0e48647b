/*
 * Opens the login-user form for the selected user and passes its LoginName. With no selection (-1)
 * it only shows a toast.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class LoginUserEditClickListener implements View.OnClickListener {
	private loginuser_info_list activity;

	LoginUserEditClickListener(loginuser_info_list activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        if (this.activity.selectedIndex == -1) {
            Toast.makeText(this.activity, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.cursor.moveToPosition(this.activity.selectedIndex);
        Intent tmpIntent = new Intent(this.activity.getApplicationContext(), loginuser_info_set.class);
        tmpIntent.putExtra("LoginName", this.activity.cursor.getString(this.activity.cursor.getColumnIndex("LoginName")));
        this.activity.startActivityForResult(tmpIntent, 0);
        // Resets the selection after launching, so another edit needs a fresh tap.
        this.activity.selectedIndex = -1;
    }
}
