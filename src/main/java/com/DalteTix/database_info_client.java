/*
 * Settings screen for reaching the data server: it shows this device's local IP and the saved
 * server IP, and sets TcpClient's host and port from them. Its two buttons hand this activity to
 * SaveServerInfoListener and StartSyncListener. It works on the database helper shared through
 * SyncThread.sharedDbHelper, opening it on create if it is closed and closing it on destroy.
 */
package com.DalteTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.net.SyncThread;
import app.net.TcpClient;
import app.net.UdpDiscovery;

public class database_info_client extends Activity{
	EditText serverIp_et;
	private EditText order_ip_et;
	DcDatabaseHelper database=null;
	int status=0;
	Handler handler;
	ProgressDialog dialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		// The window is two pixels smaller than the screen size recorded by loginform, in both
		// width and height.
		this.getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
		setContentView(R.layout.database_info_client);
		// This is the shared helper, so the database opened here is the same object SyncThread
		// holds.
		database=SyncThread.sharedDbHelper;
		if(!database.getReadableDatabase().isOpen()){
			database.openDatabase();
		}
		this.serverIp_et=(EditText)this.findViewById(R.id.server_ip);
		this.order_ip_et=(EditText)this.findViewById(R.id.editText_myipaddress);
		// If looking up the local IP fails, the field shows a "not obtained" placeholder instead.
		try {
			order_ip_et.setText(UdpDiscovery.getLocalIp());
		} catch (Exception e) {
			e.printStackTrace();
			order_ip_et.setText("未取到");
		}
		// The config query with argument 2 supplies the saved server IP; if no row comes back, the
		// field stays empty.
		Cursor cur=database.queryServerConfig(2);
		if (cur.getCount()>0) {
			if (cur.moveToFirst()){
				serverIp_et.setText(cur.getString(cur.getColumnIndex("ServerIP")));
			}
		}
		cur.close();
		// TcpClient.host is taken from the field at this point, so it is empty when nothing was
		// saved; later edits to the field are not copied here.
		TcpClient.host=serverIp_et.getText().toString();
		//设置背景
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.database_info_layout);
		// Screens wider than 1000 pixels get the 1280 backgrounds; narrower ones also get a fixed
		// title bar height of 70 pixels.
		if (loginform.screenWidth>1000) {
			layout.setBackgroundResource(R.drawable.loginform_1280);	
			LinearLayout layout_title=(LinearLayout)findViewById(R.id.linearLayout_title);
			layout_title.setBackgroundResource(R.drawable.title2_1280);
		} else {
			layout.setBackgroundResource(R.drawable.loginform);
			LinearLayout layout_title=(LinearLayout)findViewById(R.id.linearLayout_title);
			layout_title.setBackgroundResource(R.drawable.title2);
			layout_title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 70));
		}
		//初始化控件
		Button create_button=(Button)this.findViewById(R.id.create_database_button);
		create_button.setTextSize(loginform.fontSize);
		create_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
		//注册事件
		create_button.setOnClickListener(new SaveServerInfoListener(this));
		// The port is set before either button can be clicked, so both listeners see it.
		TcpClient.port=1990;
		Button download_button=(Button)this.findViewById(R.id.download_data);
		download_button.setTextSize(loginform.fontSize);
		download_button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
		download_button.setOnClickListener(new StartSyncListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes only if the database is still open; exceptions from the helper are printed
			// rather than thrown.
			if (database.getReadableDatabase().isOpen()) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		switch (keyCode) {
		// Back is consumed: onDestroy is called directly to close the database, then finish();
		// other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			result=true;
			this.onDestroy();
			this.finish();
			break;
		default:
			result=super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
