package com.DalteTix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	private StartSyncListener owner;
	
	ProgressHandler(StartSyncListener owner){
		this.owner=owner;
	}
	
	@Override
	public final void handleMessage(Message m){
		
		try{
			Bundle inBundle=m.getData();
    		// "OVER" sets status to 1 before dismissing, so DismissListener will not reopen the
    		// dialog; "SHOW" reopens it; any other text becomes the message.
    		if(inBundle.getString("answer").equals("OVER")){
        		
        		this.owner.owner.status=1;
        		this.owner.owner.dialog.dismiss();			   
        		this.owner.owner.finish();
        	}else if(inBundle.getString("answer").equals("SHOW")){
				this.owner.owner.dialog.show();
			}else {
				this.owner.owner.dialog.setMessage(inBundle.getString("answer"));
			}
			      		       		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
