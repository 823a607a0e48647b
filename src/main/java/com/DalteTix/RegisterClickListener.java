/*
 * Handles the register button: runs the registration check, then sets the status text, button
 * states and toast according to whether a saved registration code now exists.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class RegisterClickListener implements View.OnClickListener {
	private regsntonetwork activity;

	RegisterClickListener(regsntonetwork activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		com.dalvarel.LicenseChecker.checkRegistration(activity,true);
		
		// An empty saved code is treated as a failed send, so send stays enabled and verify
		// disabled; otherwise send is greyed out and verify is enabled.
		if(regsntonetwork.readSavedRegCode().length()<=0)
		{
			activity.statusView.setText("等待发送注册请求");
			activity.sendRegButton.setEnabled(true);
			activity.verifyButton.setEnabled(false);
			activity.sendRegButton.setTextColor(Color.BLACK);
			Toast.makeText(activity,"注册请求发送失败，请您检查你的网络连接!",Toast.LENGTH_SHORT).show();
		}else
		{
			activity.statusView.setText("请求已发送，等待处理");
			activity.sendRegButton.setEnabled(false);
			activity.sendRegButton.setTextColor(Color.GRAY);
			activity.verifyButton.setEnabled(true);	
			Toast.makeText(activity,"注册请求已发送，请等待工作人员审核!",Toast.LENGTH_SHORT).show();
		}
	}
}
