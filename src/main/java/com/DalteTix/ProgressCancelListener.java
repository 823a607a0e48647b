/*
 * When the sync progress dialog is cancelled while the owner's status is still 0, waits 100 ms and
 * then posts a what=0 message with answer "SHOW" to the owner's handler.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private StartSyncListener owner;

	ProgressCancelListener(StartSyncListener startSyncListener) {
		owner = startSyncListener;
	}

	public final void onCancel(DialogInterface arg0) {
		if (owner.owner.status == 0) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 0;
			bundle.putString("answer", "SHOW");
			message.setData(bundle);
			owner.owner.handler.sendMessage(message);
		}
	}
}
