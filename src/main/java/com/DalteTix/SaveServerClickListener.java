/*
 * Saves the server address typed into database_info: it replaces the stored server config with id
 * 1 with the edit fields' text, then sets TcpClient's static host and port.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

import app.net.TcpClient;

final class SaveServerClickListener implements View.OnClickListener {
	private database_info activity;
	SaveServerClickListener(database_info instance){
		this.activity=instance;
	}
	public final void onClick(View v) {
		activity.dbHelper.deleteServerConfig(1);
		DcDatabaseHelper.insertServerConfig(activity.serverIpEdit.getText().toString(),
				activity.serverPortEdit.getText().toString(),1);
		TcpClient.host=activity.serverIpEdit.getText().toString();
		// parseInt throws on an empty or non-numeric port, and this happens after the config has
		// already been stored.
		TcpClient.port=Integer.parseInt(activity.serverPortEdit.getText().toString());
		Toast.makeText(activity,"服务器信息保存成功",Toast.LENGTH_SHORT).show();
	}
}
