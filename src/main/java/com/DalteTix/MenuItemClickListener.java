/*
 * Item-click listener for the top grid of baseinfo_set_mainform_list; it ignores positions beyond
 * mainTitles, and only position 0 opens config_info_set.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * 主菜单项
	 * */
	private baseinfo_set_mainform_list activityInstance;
	MenuItemClickListener(baseinfo_set_mainform_list activity){
		this.activityInstance=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long i)
	{
		// mainTitles is created with one entry in onCreate, so only position 0 passes this bound.
		if (activityInstance.mainTitles.length>position){
			if (position==0)
			{
				Intent intent = new Intent(activityInstance.getApplicationContext(),config_info_set.class);
				activityInstance.startActivity(intent);
			}
		}
	}
}
