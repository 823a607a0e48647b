/*
 * Click handler on baseinfo_set_mainform. It builds an explicit Intent for report_search_category
 * from the application context and starts it through the form itself.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * Uses plain startActivity, so no result comes back to the form.
 */
final class OpenCategoryReportClickListener implements android.view.View.OnClickListener 
{	
	private baseinfo_set_mainform activity;
	  OpenCategoryReportClickListener(baseinfo_set_mainform form)
	  {
	    this.activity = form;
	  }
	  @Override
	  public final void onClick(View paramView)
	  {
		 Intent localIntent = new Intent(this.activity.getApplicationContext(), report_search_category.class);
		  this.activity.startActivity(localIntent);
	  }
}
