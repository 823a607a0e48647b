/*
 * Positive-button handler for the report's date dialog. It reaches the report through its
 * DateSearchClickListener owner, whose report field holds both the picked and the active date
 * pairs.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * 确认所选日期并刷新
 * @see com.DalteTix.DateSearchClickListener
 */
final class BillReportDateOkListener implements DialogInterface.OnClickListener {
	/** 指向调用它的类 */
	private DateSearchClickListener owner;

	/**
	 * @param dateRangeClickListener 它的上一层指针
	 */
	BillReportDateOkListener(DateSearchClickListener dateRangeClickListener) {
		owner = dateRangeClickListener;
	}
	
	/**
	 * Both arguments are ignored, so any button given this listener commits the range.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
		// The picked dates become the report range only on OK. onActivityResult(0, 0, null)
		// refreshes, and the selection is reset to -1.
		this.owner.report.startDate = this.owner.report.pickedStartDate;
		this.owner.report.endDate = this.owner.report.pickedEndDate;
		this.owner.report.onActivityResult(0, 0, null);
		this.owner.report.selectedPosition = -1;
	}
}
