/*
 * Fills database_info's IP and port fields from the selected spinner entry by splitting it on a
 * colon.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class ServerSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	private database_info activity;
	ServerSpinnerSelectListener(database_info instance){
		this.activity=instance;
	}
	public final void onItemSelected(AdapterView<?> parent, View v,
			int position, long id) {
		// For "host:9000" the IP becomes "host" and the port "9000"; an entry with no colon
		// changes only the IP field.
		String[] serverInfo=activity.serverIps[position].split(":");
		activity.serverIpEdit.setText(serverInfo[0].trim());
		if (serverInfo.length>1) activity.serverPortEdit.setText(serverInfo[1].trim());
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
