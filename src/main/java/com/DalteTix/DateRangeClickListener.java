/*
 * Opens a date-range query dialog for report_search_category, but only when the license check
 * passes; otherwise a toast says the unregistered version can only query the current day. The
 * dialog's two text views are stored on the activity, filled from its startDate and endDate, and
 * given click listeners built from this listener. The OK button hands off to
 * CategoryReportDateOkListener.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.LicenseChecker;

final class DateRangeClickListener implements View.OnClickListener {
	final report_search_category activity;
	DateRangeClickListener(report_search_category instance) {
		this.activity=instance;
	}
	@Override
	public void onClick(View v) {
		if (!LicenseChecker.isVerified(activity)){
			Toast.makeText(activity,"未注册版本，只能查询当天数据！",Toast.LENGTH_SHORT).show();
		}
		else
		{
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			// The layout is inflated with no parent and is then used as the dialog's custom title.
			View dialogLayout = layoutInflater.inflate(R.layout.report_search_select_date_two, null);
			activity.startDateView = (TextView)dialogLayout.findViewById(R.id.textView_data_start_select);
			activity.endDateView = (TextView)dialogLayout.findViewById(R.id.textView_data_end_select);
			activity.startDateView.setText(activity.dateFormat.format(activity.startDate));
			activity.endDateView.setText(activity.dateFormat.format(activity.endDate));
			// The picked dates are reset to the current range each time the dialog opens, so picks
			// left unconfirmed earlier do not carry over.
			activity.pickedStartDate = activity.startDate;
			activity.pickedEndDate = activity.endDate;
			activity.startDateView.setOnClickListener(new DateChooser(this));
			activity.endDateView.setOnClickListener(new EndDateClickListener(this));
			loginform.buildAlertDialog(activity,"查询","")
			.setCustomTitle(dialogLayout)
			.setPositiveButton("确定", new CategoryReportDateOkListener(this))
			.show();
		}
	}
}
