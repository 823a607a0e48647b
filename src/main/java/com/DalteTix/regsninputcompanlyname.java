/*
 * Collects a company or personal name and a contact phone. Both fields start from the static
 * loginform values, and the phone falls back to the device line number when the stored one is
 * shorter than 3 characters. The confirm button and the name field get listeners built on this
 * activity. saveCompanyInfo writes both values through updateConfig, copies them into loginform
 * and finishes. The back key is swallowed, so the screen closes only through a save.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.SyncThread;

public class regsninputcompanlyname extends Activity {
	
	EditText companyNameInput,telInput;
	DcDatabaseHelper dbHelper;

	// 校验名称长度后保存公司名称与电话并关闭窗口
	void saveCompanyInfo() {
		// The trimmed length decides: "  AB  " trims to 2 characters, so it only shows the toast
		// and the screen stays open. The phone is not checked, so an empty phone is stored as
		// empty.
		if (companyNameInput.getText().toString().trim().length() < 3) {
			Toast.makeText(this, "请输入个人或公司名称,至少3个字符", Toast.LENGTH_SHORT).show();
		}
		else {
			// Reopened here too, because another screen may have closed the shared helper while
			// this one was open.
			if(!dbHelper.getReadableDatabase().isOpen()){
				dbHelper.openDatabase();
			}
			dbHelper.updateConfig("DCPROGRAMCOMPANLYNAME", companyNameInput.getText().toString().trim(), 100);
			dbHelper.updateConfig("DCPROGRAMCOMPANLYTEL", telInput.getText().toString().trim(), 100);
			// The static loginform fields are updated alongside the stored config, so later reads
			// of loginform see the new values without a requery.
			loginform.companyName = companyNameInput.getText().toString().trim();
			loginform.companyTelephone = telInput.getText().toString().trim();
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.regsntonetwork_companlyname);
		dbHelper = SyncThread.sharedDbHelper;
		if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
		Button btn = (Button)findViewById(R.id.button_regnetwork_comapnalyname_ok);
		companyNameInput = (EditText)findViewById(R.id.editText_regsntonetwork_companlyname_compname);
		companyNameInput.setText(loginform.companyName);
		companyNameInput.setOnKeyListener(new CompanyNameEnterKeyListener(this));
		btn.setOnClickListener(new CompanyNameConfirmListener(this));
		
		btn.setTextSize(loginform.fontSize);
		// The button is fixed at a quarter of the screen width, for example 320 on a 1280-wide
		// screen, with no weight.
		btn.setLayoutParams(new LinearLayout.LayoutParams(loginform.screenWidth/4, loginform.buttonHeight, 0));
		
		telInput = (EditText)findViewById(R.id.editText_regsntonetwork_tel);
		if (loginform.companyTelephone.length() < 3) {
			try {
				// Any exception from the telephony lookup, such as a missing permission, leaves
				// the phone field empty for the user to fill.
				TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				
				telInput.setText(tm.getLine1Number());
			}
			catch (Exception ex) {
				ex.printStackTrace();
				telInput.setText("");
			}
		}
		else {
			telInput.setText(loginform.companyTelephone);
		}
		
		TextView memo = (TextView)findViewById(R.id.textView_regsntonetwork_memo);
		memo.setText("注意：\n" +
						"　　　1.请输入正确的公司/个人名称，以便工作人员审核。\n" + 
						"　　　2.如自动获取的手机号码不正确，请于修改。\n" +
						"　　　3.请输入正确的手机号码，以便我们的客服人员主动\n" +
								"　　　　联系您，为您提供优质的售后服务。\n" +
						"　　　4.若您不希望与我们联系，请设置手机号码为空。");
		memo.setTextColor(Color.RED);
		
		
		if (loginform.screenWidth > 1000) {
			LinearLayout title = (LinearLayout)findViewById(R.id.linearLayout_title);
			title.setBackgroundResource(R.drawable.title2_1280);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back returns true without calling super, so it never closes this screen. Every other key
		// goes to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
