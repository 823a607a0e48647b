/*
 * Dialog OK handler reached through a DateRangeClickListener, whose activity field is the category
 * report screen holding both picked and active date pairs.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * 确认所选日期并刷新
 * @see com.DalteTix.DateRangeClickListener
 */
final class CategoryReportDateOkListener implements DialogInterface.OnClickListener {
	/** 指向调用它的类 */
	private DateRangeClickListener owner;

	/**
	 * @param dateRangeClickListener 它的上一层指针
	 */
	CategoryReportDateOkListener(DateRangeClickListener dateRangeClickListener) {
		owner = dateRangeClickListener;
	}
	
	/**
	 * The dialog and button arguments are unused, so any button given this listener commits the
	 * range.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
		// The picked dates are committed only on OK. onActivityResult(0, 0, null) then refreshes
		// the list, and the selection is cleared afterwards.
		owner.activity.startDate = owner.activity.pickedStartDate;
		owner.activity.endDate = owner.activity.pickedEndDate;
		owner.activity.onActivityResult(0, 0, null);
		owner.activity.selectedPosition = -1;
	}
}
