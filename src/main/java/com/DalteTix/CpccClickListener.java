/*
 * Sends a CPCC request for the dish picked in the list. The request is a CPCC line with the login
 * name, then the table code padded to 7 and the first 5 characters of the dish entry. It goes over
 * TcpClient with 1000 as the last argument. Reply lines after the first are joined and shown in a
 * toast.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

import app.net.PrinterSocket;
import app.net.TcpClient;

final class CpccClickListener implements View.OnClickListener {

	private emicro_gettabledclist activity;

	CpccClickListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {

		// selectedIndex -1 means no row is picked, so nothing is sent.
		if (activity.selectedIndex == -1)
			Toast.makeText(activity, "没有选中要起菜品!", Toast.LENGTH_SHORT).show();
		else {
			String cpccStr = "CPCC" + " " + loginform.loginName + "\r\n";
			try {
				// The table code is padded to 7 characters, then the first 5 characters of the
				// dish entry follow. If this throws, nothing is sent.
				cpccStr = cpccStr	+ PrinterSocket.padToWidth(activity.tableCode, 7, " ", false) + " "
									+ activity.dishes[activity.selectedIndex].substring(0, 5);
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(activity, e1.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			TcpClient.connect3();
			if (TcpClient.isConnected()) {
				String returnStr = TcpClient.sendAndReceive("PTCOMPUTER" + "CPCC", cpccStr, true, 1000);
				// Carriage returns are dropped and newlines become @@, so each CRLF gives one
				// separator. Item 0, the first reply line, is skipped. For example, OK CRLF sent
				// CRLF becomes OK@@sent@@, splits to OK and sent, and the toast shows "sent  ".
				returnStr = returnStr.replace("\r", "").replace("\n", "@@");
				String[] items = returnStr.split("@@");

				String returnStr2 = "";
				for (int i = 1; i < items.length; i++)
					returnStr2 = returnStr2 + items[i] + "  ";
				// The connection is closed only after a connect succeeds; the failure branch does
				// not call disconnect.
				TcpClient.disconnect();
				Toast.makeText(activity, returnStr2, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "网络连接失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
