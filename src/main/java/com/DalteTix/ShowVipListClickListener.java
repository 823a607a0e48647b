/*
 * Opens the member list screen when its view is clicked, starting it for a result with request
 * code 0 from the form passed to the constructor.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class ShowVipListClickListener implements android.view.View.OnClickListener 
{	
	  private baseinfo_set_mainform activity;
	  ShowVipListClickListener(baseinfo_set_mainform form)
	  {
	    this.activity = form;
	  }
	@Override
	public final void onClick(View paramView)
	  {
		  Intent localIntent = new Intent(this.activity.getApplicationContext(), vip_table_info_list.class);
		  this.activity.startActivityForResult(localIntent, 0);
	  }
}
