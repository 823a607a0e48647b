/*
 * Drives the login screen's app-update progress from messages whose bundle answer string names the
 * step. OK saves the ISHAVECHECKTYPE setting, closes the progress dialog and opens the downloaded
 * package for install. CANCEL saves the setting and closes the dialog. SHOW and NEEDUP create the
 * dialog if needed and show it, and any other text is ignored.
 */
package com.DalteTix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

final class UpdateMessageHandler extends Handler {
	private loginform login;

	UpdateMessageHandler(loginform loginform) {
		login = loginform;
	}

	public final void handleMessage(Message Msg){
		try {
			Bundle bundle = Msg.getData();
			String MsgInfo = bundle.getString("answer");
			if (MsgInfo.equals("OK")) {
				login.loginDatabase.saveConfig("ISHAVECHECKTYPE", "1", 10);
				
				try{
					// The dismiss has its own try block, so a failure here still reaches
					// clearProgressDialog and the install step.
					if (login.progressDialog != null) {
						login.progressDialog.dismiss();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.d("关才界面",ex.toString());
				}
				loginform.clearProgressDialog(login);
				// Opens the package file under sdCardPath/DalteTix with the package archive MIME
				// type.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(loginform.sdCardPath + "/" + "DalteTix/my001.apk")),
						"application/vnd.android.package-archive");
				login.startActivity(intent);
			} else if (!MsgInfo.equals("SHOW") && !MsgInfo.equals("NEEDUP")) {
				if (MsgInfo.equals("CANCEL")){
					login.loginDatabase.saveConfig("ISHAVECHECKTYPE", "1", 10);
					
					try{
						if (login.progressDialog != null) {
							login.progressDialog.dismiss();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Log.d("关才界面",ex.toString());
					
					}
					loginform.clearProgressDialog(login);
				}
			} else {
				// The dialog is built lazily, so the first SHOW or NEEDUP creates it.
				if (login.progressDialog == null) {
					loginform.createUpdateProgressDialog(login);
				}
				login.progressDialog.show();
			}
		}catch(Exception e){
			e.printStackTrace();
			// Even when handling fails, including when the answer is missing, the setting is still
			// saved.
			login.loginDatabase.saveConfig("ISHAVECHECKTYPE", "1", 10);
		}
	}
}
