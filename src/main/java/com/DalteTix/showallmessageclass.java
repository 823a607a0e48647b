/*
 * Shows the text passed in the SHOWMSG extra in a near full-screen landscape window with one close
 * button handled by MessageCloseListener.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class showallmessageclass extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //这行为移除标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		// The window is two pixels smaller than the screen on each axis, using the sizes stored in
		// loginform.
		getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
		setContentView(R.layout.showallmessage);
		// Stays empty when the intent carries no SHOWMSG extra.
		String msg = "";
		Intent intent = getIntent();
		if(intent.hasExtra("SHOWMSG")){
			msg=intent.getStringExtra("SHOWMSG");
		}
        TextView txt=(TextView)findViewById(R.id.textView_ShowAllMessage);
        txt.setText(msg);
        
        
        Button bt_close=(Button)this.findViewById(R.id.button_return);
        bt_close.setOnClickListener(new MessageCloseListener(this));
        
        
        bt_close.setTextSize(loginform.fontSize);
        
        // Weight 0 keeps the close button at its wrapped width instead of stretching it, and its
        // height is loginform.buttonHeight.
        android.widget.LinearLayout.LayoutParams flp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 0);
        
        bt_close.setLayoutParams(flp);
        
        
        // Screens wider than 1000 pixels use the larger title background.
        if (loginform.screenWidth>1000) {
        	LinearLayout btnlayout=(LinearLayout)showallmessageclass.this.findViewById(R.id.linearLayout_title);
        	btnlayout.setBackgroundResource(R.drawable.title2_1280);
        }
        
        
	}
}
