/*
 * Starts a sync only when the trimmed address in serverIp_et equals TcpClient.host, which
 * SaveServerInfoListener sets on save. It then shows a spinner dialog that cannot be cancelled,
 * with Back, cancel and dismiss listeners that all point back here, and installs a ProgressHandler
 * on the owner. Finally it builds a task list from four checkboxes and starts SyncThread with that
 * handler.
 */
package com.DalteTix;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.net.SyncThread;
import app.net.TcpClient;

/**
 * 当点连接后启动进度条
 * @see database_info_client
 */
final class StartSyncListener implements View.OnClickListener {
	final database_info_client owner;

	StartSyncListener(database_info_client databaseInfoClient) {
		owner = databaseInfoClient;
	}

	public final void onClick(View v) {
		if (owner.serverIp_et.getText().toString().trim().equals(TcpClient.host)) {
			// status 0 is what ProgressCancelListener checks before it posts its SHOW message.
			owner.status = 0;
			owner.dialog = new ProgressDialog(owner);
			owner.dialog.setTitle("请等待...");
			owner.dialog.setMessage("系统正在初始化连接...");
			owner.dialog.setIndeterminate(false);
			// 返回按键事件
			owner.dialog.setOnKeyListener(new BackKeyListener(this));
			// 取消按键事件
			owner.dialog.setOnCancelListener(new ProgressCancelListener(
					this));
			owner.dialog.setOnDismissListener(new DismissListener(this));
			owner.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			owner.dialog.setIcon(R.drawable.icon_48);
			// With cancelable false, together with BackKeyListener, the user cannot close the
			// dialog while the sync runs.
			owner.dialog.setCancelable(false);
			owner.dialog.show();
			// The handler is set before the thread starts, so the thread receives the current
			// handler and not one left from an earlier run.
			owner.handler = new ProgressHandler(this);
			// Every task name has a comma on each side; with checkBox1 and CheckBox02 ticked the
			// string is ",SHOPTABLE,PRODUCT,", and with none ticked it is just ",".
			String tasks = ",";
			if (((CheckBox) owner.findViewById(R.id.checkBox1)).isChecked()) {
				tasks += "SHOPTABLE" + ",";
			}
			if (((CheckBox) owner.findViewById(R.id.CheckBox01)).isChecked()) {
				tasks += "PRODCATE" + ",";
			}
			if (((CheckBox) owner.findViewById(R.id.CheckBox02)).isChecked()) {
				tasks += "PRODUCT" + ",";
			}
			if (((CheckBox) owner.findViewById(R.id.CheckBox03)).isChecked()) {
				tasks += "SENDREPORT" + ",";
			}
			new SyncThread(owner.handler, owner, tasks, true).start();
		} else {
			// A different address means it has not been saved yet, so no dialog or thread is
			// started.
			Toast.makeText(owner, "你还没有单击保存", Toast.LENGTH_SHORT).show();
		}
	}
}
