/*
 * Server-connection screen. It loads the saved server IP and port from queryServerConfig(1) into
 * the edit fields and copies them into TcpClient's static host and port. It wires buttons for
 * saving the server, syncing data, and starting or stopping a server search, plus a listener on
 * the server spinner. The UDP socket and UdpReceiver of a running search are kept on the activity
 * so onDestroy can stop them. Like config_info_set, it uses the shared SyncThread.sharedDbHelper
 * and closes it on destroy.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.net.DatagramSocket;

import app.net.TcpClient;
import app.net.SyncThread;
import app.net.UdpReceiver;

public class database_info extends Activity {   
	EditText serverIpEdit;
	EditText serverPortEdit;
	DcDatabaseHelper dbHelper = null;
	ProgressDialog progressDialog = null;
	
	Spinner serverSpinner;
	 public Handler searchHandler;
	int closeFlag = 0;
	Button searchButton;
	Button stopSearchButton;
	String[] serverIps;
	ArrayAdapter serverAdapter;
	DatagramSocket searchSocket;
	Handler uiHandler;
	UdpReceiver searchTask = null;
	/**
	 * Holds up to 255 server address strings, with serverCount starting at 0.
	 */
	String[] serverAddresses = new String[255];
	int serverCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏 
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//定义全屏 
    	getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
    	this.setContentView(R.layout.database_info);
		
		dbHelper = SyncThread.sharedDbHelper;
    	if(!dbHelper.getReadableDatabase().isOpen())
			dbHelper.openDatabase();
    	
    	this.serverSpinner = (Spinner) this.findViewById(R.id.spinner_database_info_serverip);
    	
    	serverIpEdit = (EditText) this.findViewById(R.id.server_ip);
    	serverPortEdit = (EditText) this.findViewById(R.id.server_port);
    	
    	// Only the first row is read. With no row, the edits keep whatever text the layout gives
    	// them.
    	Cursor cursor = dbHelper.queryServerConfig(1);
    	if(cursor.getCount()>0)
    	{
    		if(cursor.moveToFirst())
    		{
    			serverIpEdit.setText(cursor.getString(cursor.getColumnIndex("ServerIP")));
    			serverPortEdit.setText(cursor.getString(cursor.getColumnIndex("ServerPort")));
            }
    	}
    	cursor.close();
    	
    	TcpClient.host = serverIpEdit.getText().toString();
    	// The port field is parsed whether or not a row was found, so an empty or non-numeric port
    	// throws NumberFormatException during onCreate.
    	TcpClient.port = Integer.parseInt(serverPortEdit.getText().toString());
    	
        RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.database_info_layout);
        // Screens wider than 1000 pixels get the 1280-wide backgrounds. Narrower screens get the
        // default images and a title bar fixed at 70 pixels high.
        if(loginform.screenWidth>1000)
 		{
        	relativeLayout.setBackgroundResource(R.drawable.loginform_1280);
 			LinearLayout main_title = (LinearLayout) this.findViewById(R.id.linearLayout_title);
 			main_title.setBackgroundResource(R.drawable.title2_1280);
 		}
 		else
 		{
 			relativeLayout.setBackgroundResource(R.drawable.loginform);
 			LinearLayout main_title = (LinearLayout) this.findViewById(R.id.linearLayout_title);
 			main_title.setBackgroundResource(R.drawable.title2);
 			
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,70);
				main_title.setLayoutParams(params);
		}
    	 		
      	Button createButton = (Button) this.findViewById(R.id.create_database_button);    	    	
      	createButton.setTextSize(loginform.fontSize);
      	createButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1.0f)); 
      	createButton.setOnClickListener(new SaveServerClickListener(this));
      	
      	Button downloadButton = (Button) this.findViewById(R.id.download_data);    	    	
      	downloadButton.setTextSize(loginform.fontSize);
      	downloadButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1.0f)); 
      	downloadButton.setOnClickListener(new SyncClickListener(this));
      	
        
      	searchHandler = new ServerMessageHandler(this);
      	
      	this.stopSearchButton = (Button)this.findViewById(R.id.button_database_info_searchserver_stop);   	
    	// Stop starts disabled because no search is running when the screen opens.
    	this.stopSearchButton.setEnabled(false);   	
      	
  		this.searchButton = (Button)this.findViewById(R.id.button_database_info_searchserver);
  		
      	this.searchButton.setOnClickListener(new ServerSearchClickListener(this));
      	this.stopSearchButton.setOnClickListener(new ServerSearchStopClickListener(this));
      	
      	this.serverSpinner.setOnItemSelectedListener(new ServerSpinnerSelectListener(this));
      	
    }
    
    @Override
    public void onDestroy(){    		
    	
    	// searchTask must be non-null whenever searchSocket is set.
    	if(this.searchSocket!=null)
    	{  
    		// The receiver is stopped before its socket is closed. The field is then nulled so the
    		// check above cannot close the socket twice.
    		searchTask.stopListening();
    		searchSocket.close();
    		searchSocket = null; 
    	}
    	
    	super.onDestroy();
     		try
    		{
    		 // The shared helper is closed here as well; other screens reopen it with openDatabase
    		 // when they find it closed.
    		 if(dbHelper.getReadableDatabase().isOpen())
    		 dbHelper.close();
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
    		
    } 
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		// Back finishes the screen; the system then calls onDestroy.
		case KeyEvent.KEYCODE_BACK:
			finish();		
			
			// Returning true consumes the key, so the default back handling does not also run;
			// other keys go to the superclass.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	} 	
	    
}
