/*
 * Keeps the sync progress dialog from being cancelled away. It reaches the activity through the
 * SyncClickListener that created it, reads its closeFlag and posts to its uiHandler. The message,
 * what 0 with answer SHOW, is the same request the update dialog listeners send to loginform.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

final class SyncProgressCancelListener implements DialogInterface.OnCancelListener {
	private SyncClickListener holder;

	SyncProgressCancelListener(SyncClickListener syncClickListener) {
		holder = syncClickListener;
	}

	public final void onCancel(DialogInterface dialog) {
		// Unless closeFlag marks a deliberate close, SHOW is queued after 100 ms so the dialog
		// reappears.
		if (holder.activity.closeFlag == 0) {
			// 进度框不是主动关闭时重新显示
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
			holder.activity.uiHandler.sendMessage(message);
		}
	}
}
