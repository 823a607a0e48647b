/*
 * Records a tapped member-type row in both the activity and the adapter, then forces the list to
 * redraw so the highlight moves.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class VipTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	private vip_type_info_list activity;
	VipTypeItemClickListener(vip_type_info_list act)
	{
		activity = act;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.adapter.setSelectedPosition(activity.selectedPosition);
		// Rows are rebuilt through getView, which repaints the new selection in light gray.
		activity.adapter.notifyDataSetInvalidated();
	}
}
