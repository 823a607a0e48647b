/*
 * Reopens the progress dialog when it is dismissed while the owner's status is still 0, by posting
 * a "SHOW" message to the owner's handler after a 100 ms pause.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

final class DismissListener implements DialogInterface.OnDismissListener {

	private StartSyncListener holder;
	
	DismissListener(StartSyncListener holder){
		this.holder=holder;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// ProgressHandler sets status to 1 before an "OVER" dismissal, so that final dismissal is
		// not reopened.
		if(holder.owner.status==0)
		{
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what=0;
			bundle.putString("answer", "SHOW");
			message.setData(bundle);
			holder.owner.handler.sendMessage(message);					
		}
	}

}
