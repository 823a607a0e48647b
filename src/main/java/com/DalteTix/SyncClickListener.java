/*
 * Starts a data sync from database_info, but only when the IP and port fields match TcpClient's
 * host and port; otherwise a toast says save has not been clicked. It shows a spinner progress
 * dialog and installs a ProgressMessageHandler as the activity's uiHandler. It then builds a
 * comma-delimited task list from four check boxes and passes the handler and the list to a new
 * SyncThread.
 */
package com.DalteTix;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.net.SyncThread;
import app.net.TcpClient;

final class SyncClickListener implements View.OnClickListener {
	final database_info activity;

	SyncClickListener(database_info instance) {
		this.activity=instance;
	}
	public final void onClick(View v) {
		// The fields are trimmed and compared with the static values, and the port is compared as
		// text, so a field holding "08080" does not match a saved port of 8080.
		if (activity.serverIpEdit.getText().toString().trim().equals(TcpClient.host) &&
				activity.serverPortEdit.getText().toString().trim().equals(String.valueOf(TcpClient.port))){
			activity.closeFlag =0;
			// 等待进度界面
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle("请等待...");
			activity.progressDialog.setMessage("系统正在初始化连接...");
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setOnKeyListener(new ProgressKeyListener(this));
			activity.progressDialog.setOnCancelListener(new SyncProgressCancelListener(this));
			activity.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setIcon(R.drawable.icon_48);
			// With cancelable set to false, the back key cannot cancel the dialog.
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			
			// The handler is created before the thread because the SyncThread constructor receives
			// it.
			activity.uiHandler = new ProgressMessageHandler(this);
			
			// The list starts and ends with a comma: ",SHOPTABLE,PRODUCT," when those two boxes
			// are checked, or just "," when none are.
			String tasks=",";
			CheckBox uiCheckBox = (CheckBox) activity.findViewById(R.id.checkBox1);
			 if (uiCheckBox.isChecked()){
				 tasks=tasks+"SHOPTABLE,";
			 }
			 uiCheckBox=(CheckBox) activity.findViewById(R.id.CheckBox01);
			 if (uiCheckBox.isChecked()){
				 tasks=tasks+"PRODCATE,";
			 }
			 uiCheckBox=(CheckBox) activity.findViewById(R.id.CheckBox02);
			 if (uiCheckBox.isChecked()){
				 tasks=tasks+"PRODUCT,";
			 }
			 uiCheckBox=(CheckBox) activity.findViewById(R.id.CheckBox03);
			 if (uiCheckBox.isChecked()){
				 tasks=tasks+"TCMEMO,";
			 }
			 
			 SyncThread syncTask = new SyncThread(activity.uiHandler,activity,tasks,false);
			 syncTask.start();
		}
		else
		{
			Toast.makeText(activity,"你还没有单击保存",Toast.LENGTH_SHORT).show();
		}
	}
}
