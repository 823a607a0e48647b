/*
 * Shows the device-registration screen and picks its state by whether a saved code exists on
 * external storage. readSavedRegCode supplies that code. onCreate uses it to set the status text
 * and decide which buttons work, and both click listeners receive this activity for their own
 * work.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class regsntonetwork extends Activity {
    
	Button sendRegButton;
	Button verifyButton;
	TextView statusView;
	
	/**
	 * Returns the first line of the saved registration file. It returns an empty string when the
	 * file is absent or empty, or when reading throws, so callers only need to test the length.
	 */
	static String readSavedRegCode(){
		String s="";
		try{
			File regFile =new File(loginform.sdCardPath+"/"+"DalteTix/My_DalteTix_MD.db");

    		if(regFile.exists()){
    			 FileInputStream infile = new FileInputStream(regFile);
    			 BufferedReader r = new BufferedReader(new InputStreamReader(infile));
                 s=r.readLine();
                 r.close();
                 infile.close();
    		}
		} catch (Exception e) {
			s="";
			e.printStackTrace();
		}
		if(s==null){
			s="";
		}
		return s;
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this call
        // stays ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);            //去除标题栏
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);   //去除顶端(通知栏)
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //强制横屏 
        setContentView(R.layout.regsntonetwork);
        statusView =  (TextView) this.findViewById(R.id.textView_regsntonetwork_companlyname_state);
        statusView.setTextColor(Color.RED);
        
        sendRegButton =  (Button) this.findViewById(R.id.button_regsntonetwork_sendreg);
        verifyButton =  (Button) this.findViewById(R.id.button_regsntonetwork_repuest);
        String sdcardCode=readSavedRegCode();
        
        // An empty code means no request has been sent yet, so only sending is allowed. Otherwise
        // both buttons work and the send label turns gray to show that a request is pending.
        if(sdcardCode.length()<=0){
        	statusView.setText("等待发送注册请求");
        	sendRegButton.setEnabled(true);
        	verifyButton.setEnabled(false);
        	
        	sendRegButton.setTextColor(Color.BLACK);
        }else{
        	statusView.setText("请求已发送，等待处理\n如果你确认工作人员已处理好，请单击“验证”");
           	sendRegButton.setEnabled(true);
        	verifyButton.setEnabled(true);
        	sendRegButton.setTextColor(Color.GRAY);
        }
    	sendRegButton.setOnClickListener(new RegisterClickListener(regsntonetwork.this));
    	verifyButton.setOnClickListener(new RegistrationVerifyClickListener(regsntonetwork.this));
    	    
    	
    	TextView v_help    =(TextView)findViewById(R.id.textView_help);
		String helpTxt="餐饮快车\n"
				+"示例开发团队\n"
				+"公司网址 http://www.vendor.example\n"
				+"传真:000-00000000-00 个人电话:00000000000\n"
				+"技术员:张三   QQ:12345678";
		v_help.setText(helpTxt);
        v_help.setTextColor(Color.RED);
    }

}
