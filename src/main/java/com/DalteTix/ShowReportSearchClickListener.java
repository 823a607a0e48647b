package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * Uses plain startActivity, so no result comes back to the form.
 */
final class ShowReportSearchClickListener implements android.view.View.OnClickListener 
{	
	private baseinfo_set_mainform activity;
	  ShowReportSearchClickListener(baseinfo_set_mainform paramTableList)
	  {
	    this.activity = paramTableList;
	  }
	  @Override
	  public final void onClick(View paramView)
	  {
		 Intent localIntent = new Intent(this.activity.getApplicationContext(), report_search_category.class);
		  this.activity.startActivity(localIntent);
	  }
}
