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
		// While the sync is unfinished, any dismissal is undone by posting "SHOW" to the handler,
		// which shows the dialog again.
		if(holder.owner.status==0)
		{
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message newM = new Message();
			Bundle p = new Bundle();
			newM=new Message();
			p=new Bundle();
			newM.what=0;
			p.putString("answer", "SHOW");
			newM.setData(p);
			holder.owner.handler.sendMessage(newM);					
		}
	}

}
