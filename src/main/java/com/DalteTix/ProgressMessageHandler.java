/*
 * Applies progress messages from the sync work to the activity's dialog, choosing the action by
 * the bundle's answer string.
 */
package com.DalteTix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler extends Handler {
	private SyncClickListener holder;

	ProgressMessageHandler(SyncClickListener syncClickListener) {
		holder = syncClickListener;
	}

	public final void handleMessage(Message message) {
		try {
			Bundle bundle = message.getData();
			String str = bundle.getString("answer");
			// OVER sets closeFlag before dismissing so ProgressDismissListener does not re-show
			// the dialog; any text other than SHOW becomes the dialog message. A missing answer
			// throws here and is caught below.
			if (str.equals("OVER")) {
				holder.activity.closeFlag = 1;
				holder.activity.progressDialog.dismiss();
				holder.activity.finish();
			} else {
				if (str.equals("SHOW")) {
					holder.activity.progressDialog.show();
				} else {
					holder.activity.progressDialog.setMessage(bundle
							.getString("answer"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
