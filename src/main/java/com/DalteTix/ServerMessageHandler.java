/*
 * Handler that appends each server string received under the key "recive" to database_info's
 * serverAddresses array. It then rebuilds serverIps as a copy of the filled entries and sets a
 * fresh spinner adapter on serverSpinner.
 */
package com.DalteTix;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

final class ServerMessageHandler extends Handler {
	private database_info activity;
	ServerMessageHandler(database_info instance){
		this.activity=instance;
	}
	@Override
	public final void handleMessage(Message msg) {
		try {
			String serverInfo=msg.getData().getString("recive");
			// serverCount indexes the next free slot; once the array is full, the write throws,
			// the catch only prints the trace, and the entry is dropped.
			activity.serverAddresses[activity.serverCount]=serverInfo;
			activity.serverCount++;
			// serverIps is sized exactly to serverCount so the spinner shows no empty slots; after
			// the third message, for example, it holds entries 0 to 2.
			activity.serverIps=new String[activity.serverCount];
			for(int i=0;i<activity.serverCount;i++)
			{
				activity.serverIps[i]=activity.serverAddresses[i];
			}
			//适配器
			activity.serverAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.serverIps);
			activity.serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.serverSpinner.setAdapter(activity.serverAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
