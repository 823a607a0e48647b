/*
 * Refresh button of Main_Form_gallery. A SyncThread is built but never started: only its
 * loadTableStates runs, on the calling thread, over the cache directory. refreshList then redraws
 * the grid from the reloaded data.
 */
package com.DalteTix;

import android.view.View;

import java.io.File;

import app.net.SyncThread;

final class TableStateReloadClickListener implements View.OnClickListener{
	private Main_Form_gallery activity;
	TableStateReloadClickListener(Main_Form_gallery instance) {
		this.activity=instance;
	}
	@Override
	public void onClick(View v) {
		// Reloads table states from the cache directory and refreshes, except in 结帐 mode. Any
		// exception is only printed.
		try {
			if (!loginform.loginMode.equals("结帐")){
				SyncThread syncTask=new SyncThread(null,activity,"",false);
				File dir =activity.getCacheDir();
				syncTask.loadTableStates(dir,true);
				activity.refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
