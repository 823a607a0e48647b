/*
 * Closes the member-type list screen without setting a result.
 */
package com.DalteTix;

import android.view.View;

final class VipTypeCloseListener implements View.OnClickListener {
	private vip_type_info_list activity;
	VipTypeCloseListener(vip_type_info_list act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
