/*
 * Saves the typed server address: it deletes the stored config of type 2, inserts the new host
 * with port "1990", and sets TcpClient's static host and port so later connections use them.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

import app.net.TcpClient;

/**
 * 保存服务器地址
 * @see database_info_client
 */
final class SaveServerInfoListener implements View.OnClickListener {
	private database_info_client owner;

	SaveServerInfoListener(database_info_client databaseInfoClient) {
		owner = databaseInfoClient;
	}

	public final void onClick(View v) {
		owner.database.deleteServerConfig(2);
		DcDatabaseHelper.insertServerConfig(
				owner.serverIp_et.getText().toString(), "1990", 2);
		TcpClient.host = owner.serverIp_et.getText().toString();
		TcpClient.port = 1990;
		Toast.makeText(owner, "服务器信息保存成功", Toast.LENGTH_SHORT).show();
	}
}
