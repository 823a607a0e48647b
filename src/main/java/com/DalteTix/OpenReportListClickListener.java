/*
 * Click handler tied to a baseinfo_set_mainform. Each click builds an explicit Intent for
 * report_search_list from the application context and launches it, so every click opens a new
 * report screen.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * Opens report_search_list from the base info settings form. It starts through the activity, so no
 * new-task flag is needed.
 */
final class OpenReportListClickListener implements View.OnClickListener {
		
		private baseinfo_set_mainform activity;

		OpenReportListClickListener(baseinfo_set_mainform activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(activity.getApplicationContext(), report_search_list.class);
			activity.startActivity(intent);
		}
		
	}
