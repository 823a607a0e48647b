/*
 * Sends a ZZCC request for the whole table: a ZZCC line with the login name, then tableCode, over
 * TcpClient. Reply lines after the first are joined into a toast, and then loadDishes reloads the
 * list. An empty dish list gets a warning toast, and a null dishes array does nothing.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

import app.net.TcpClient;

final class ZzccClickListener implements View.OnClickListener {

	private emicro_gettabledclist activity;

	ZzccClickListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.dishes != null) {
			if (activity.dishes.length <= 0)
				Toast.makeText(activity, "本桌未点菜，不需要做此操作!", Toast.LENGTH_SHORT).show();
			else {
				String strBuffer = "ZZCC" + " " + loginform.loginName + "\r\n";
				strBuffer = strBuffer + activity.tableCode;
				TcpClient.connect3();
				if (TcpClient.isConnected()) {
					String returnStr = TcpClient.sendAndReceive("PTCOMPUTER" + "ZZCC", strBuffer, true, 1000);
					returnStr = returnStr.replace("\r", "").replace("\n", "@@");
					String[] items = returnStr.split("@@");

					String returnStr2 = "";
					for (int i = 1; i < items.length; i++)
						returnStr2 = returnStr2 + items[i] + "  ";
					TcpClient.disconnect();
					Toast.makeText(activity, returnStr2, Toast.LENGTH_SHORT).show();

					// The dish list is reloaded only after the server replies.
					activity.loadDishes();
				} else {
					Toast.makeText(activity, "网络连接失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

}
