/*
 * A dialog cancel is always followed by a dismiss, so with check type 0 a single cancel makes both
 * this listener and UpdateProgressCancelListener queue SHOW. Dismiss fires for every close,
 * whatever its cause. The request is what 0 with answer SHOW, sent to updateHandler.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

/**
 * If check type is still 0 when the dialog is dismissed, it asks the update handler to show the
 * dialog again.
 */
final class UpdateProgressDismissListener implements DialogInterface.OnDismissListener {
	private loginform login;

	UpdateProgressDismissListener(loginform loginform) {
		login = loginform;
	}

	public final void onDismiss(DialogInterface dialog) {
		//检查状态为0时重新发送显示消息
		if (login.getCheckType()==0) {
			try {
				// This is a short pause on the calling thread before SHOW is queued.
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 0;
			bundle.putString("answer", "SHOW");
			message.setData(bundle);
			login.updateHandler.sendMessage(message);
		}
	}
}
