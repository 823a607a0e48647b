/*
 * Opens the member-type editor in add mode, passing an empty TypeNO, and clears the list
 * selection.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class VipTypeAddListener implements View.OnClickListener {
	private vip_type_info_list activity;
	VipTypeAddListener(vip_type_info_list act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		Intent it = new Intent(activity.getApplicationContext(),
				vip_type_info_set.class);
		it.putExtra("TypeNO", "");
		activity.startActivityForResult(it, 0);
		// Reset to -1 so that no stale row stays selected when the list is shown again.
		activity.selectedPosition = -1;
	}
}
