/*
 * Opens the date-range query dialog for the report screen, but only when the license check passes;
 * otherwise it shows a toast and returns. The dialog's custom title holds start and end date
 * fields. Their click listeners and the OK listener all receive this object, which they use to
 * reach the report.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.LicenseChecker;

final class DateSearchClickListener implements View.OnClickListener {
	final report_search_list report;

	DateSearchClickListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	public final void onClick(View view) {
		if (!LicenseChecker.isVerified(report)) {
			Toast.makeText(report, "未注册版本，只能查询当天数据！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		View titleView = LayoutInflater.from(report).inflate(
				R.layout.report_search_select_date_two, null);
		report.startDateView = ((TextView) titleView
				.findViewById(R.id.textView_data_start_select));
		report.endDateView = ((TextView) titleView
				.findViewById(R.id.textView_data_end_select));
		report.startDateView.setText(report.dateFormat
				.format(report.startDate));
		report.endDateView
				.setText(report.dateFormat.format(report.endDate));
		// The picked dates begin as the range already in use, so the dialog's fields and picked
		// values match when it opens.
		report.pickedStartDate = report.startDate;
		report.pickedEndDate = report.endDate;
		report.startDateView
				.setOnClickListener(new DateStartClickListener(this));
		report.endDateView
				.setOnClickListener(new DateEndClickListener(this));
		loginform.buildAlertDialog(report,
				"查询", "").setCustomTitle(titleView)
				.setPositiveButton("确定", new BillReportDateOkListener(this))
				.show();
	}
}
