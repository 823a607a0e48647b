/*
 * Opens a date-range dialog for report_search_product, but only when LicenseChecker.isVerified
 * passes; otherwise a short toast says an unregistered copy can query only the current day's data.
 * The dialog's custom title is the inflated two-date layout, and its start and end labels are
 * stored on the activity. Those labels are wired to ReportDateButtonListener and
 * ReportEndDateButtonListener, and the confirm button to ConfirmSelectionListener. Each of these
 * is built with this listener object.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.LicenseChecker;

final class ReportSearchDateClickListener implements OnClickListener {
	
			final report_search_product reportSearchActivity;

			ReportSearchDateClickListener(report_search_product activity) {
				this.reportSearchActivity = activity;
			}

			@Override
			public final void onClick(View v) {
				
				if(!LicenseChecker.isVerified(reportSearchActivity))
				{
					Toast.makeText(reportSearchActivity, "未注册版本，只能查询当天数据！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					  View dateSearchLayout = LayoutInflater.from(reportSearchActivity).inflate(R.layout.report_search_select_date_two, null);
				          reportSearchActivity.startLabel = (TextView)dateSearchLayout.findViewById(R.id.textView_data_start_select);
				          reportSearchActivity.endLabel = (TextView)dateSearchLayout.findViewById(R.id.textView_data_end_select);
				          // Both labels show the activity's current range. selectedStartDate and
				          // selectedEndDate are seeded from startDate and endDate before any
				          // picker runs.
				          reportSearchActivity.startLabel.setText(reportSearchActivity.dateFormat.format(reportSearchActivity.startDate));
				          reportSearchActivity.endLabel.setText(reportSearchActivity.dateFormat.format(reportSearchActivity.endDate));	
				          
				          reportSearchActivity.selectedStartDate = reportSearchActivity.startDate;
				          reportSearchActivity.selectedEndDate = reportSearchActivity.endDate;
				          
				          reportSearchActivity.startLabel.setOnClickListener(new ReportDateButtonListener(this));
				          reportSearchActivity.endLabel.setOnClickListener(new ReportEndDateButtonListener(this));
									
					 // buildAlertDialog returns a builder here, so the custom title, the confirm
					 // button and show are chained onto it.
					 loginform.buildAlertDialog(reportSearchActivity, "查询", "")
						.setCustomTitle(dateSearchLayout).setPositiveButton("确定",
							new ConfirmSelectionListener(this)).show();
				}
			}
		}
