/*
 * Settings screen for app-wide display, printer and run-mode values held in static fields of
 * loginform and PrinterSocket. onCreate binds the views, fills them from the current statics,
 * clamps the three spinner selections to 0..1, and wires Enter-key listeners and the buttons.
 * saveSettings is static and takes the activity, so ConfigSaveClickListener can call it. It writes
 * each value to the config store through DcDatabaseHelper.updateConfig, then to the same statics,
 * and finishes the screen. The helper is the one shared through SyncThread.sharedDbHelper and is
 * reopened whenever it is found closed.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;

import app.net.PrinterSocket;
import app.net.SyncThread;

public class config_info_set extends Activity {
	/**
	 * Holds the shared helper from SyncThread.sharedDbHelper. onDestroy closes it, so every use
	 * here first checks isOpen and calls openDatabase.
	 */
	DcDatabaseHelper dbHelper = null;
	EditText okFontSizeEdit;
	EditText okHeightEdit;
	EditText iconSpacingEdit;
	EditText iconFontSizeEdit;
	EditText iconWidthEdit;
	EditText iconHeightEdit;
	EditText printerIpEdit;
	EditText printerPortEdit;
	Spinner printTypeSpinner;
	Spinner productModeSpinner;
	Spinner runTypeSpinner;

	// 保存设置到数据库并更新全局参数，然后关闭窗口
	static void saveSettings(config_info_set activity)
	{
		// The shared helper may have been closed by another screen's onDestroy, for example
		// database_info's, so it is reopened before writing.
		if(!activity.dbHelper.getReadableDatabase().isOpen())
			activity.dbHelper.openDatabase();
		
		// Numeric texts are parsed before storing, which normalizes them; for example, "14" in a
		// float field is stored as "14.0". An empty or non-numeric entry throws
		// NumberFormatException partway through. Keys written before that point stay written, but
		// no static field has changed yet.
		activity.dbHelper.updateConfig("OKBUTTONFONTSIZE",
				String.valueOf(Float.parseFloat(activity.okFontSizeEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("OKBUTTONHEIGHT",
				String.valueOf(Integer.parseInt(activity.okHeightEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("MAINFORMICONSPACING",
				String.valueOf(Integer.parseInt(activity.iconSpacingEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("MAINFORMICONFONTSIZE",
				String.valueOf(Float.parseFloat(activity.iconFontSizeEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("MAINFORMICONWIDTH",
				String.valueOf(Integer.parseInt(activity.iconWidthEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("MAINFORMICONHEIGHT",
				String.valueOf(Integer.parseInt(activity.iconHeightEdit.getText().toString())), 100);
		activity.dbHelper.updateConfig("JZPRINTERSERVERIP", activity.printerIpEdit.getText().toString().trim(), 100);
		activity.dbHelper.updateConfig("JZPRINTERSERVERPORT",
				String.valueOf(Integer.parseInt(activity.printerPortEdit.getText().toString())), 100);
		// Spinners store their selected index (0 or 1), not the label text.
		activity.dbHelper.updateConfig("DCPRODUCTPRINTTYPE", String.valueOf(activity.printTypeSpinner.getSelectedItemPosition()), 100);
		activity.dbHelper.updateConfig("DCPRODUCTSHOWMODE", String.valueOf(activity.productModeSpinner.getSelectedItemPosition()), 100);
		activity.dbHelper.updateConfig("MYPROGRAMRUNSERVER", String.valueOf(activity.runTypeSpinner.getSelectedItemPosition()), 100);
		
		// The statics are set only after every database write has succeeded, by re-parsing the
		// same texts. finish comes last.
		loginform.fontSize = Float.parseFloat(activity.okFontSizeEdit.getText().toString());
		loginform.buttonHeight = Integer.parseInt(activity.okHeightEdit.getText().toString());
		loginform.iconSpacing = Integer.parseInt(activity.iconSpacingEdit.getText().toString());
		loginform.iconFontSize = Float.parseFloat(activity.iconFontSizeEdit.getText().toString());
		loginform.iconWidth = Integer.parseInt(activity.iconWidthEdit.getText().toString());
		loginform.iconHeight = Integer.parseInt(activity.iconHeightEdit.getText().toString());
		PrinterSocket.ip = activity.printerIpEdit.getText().toString().trim();
		PrinterSocket.port = Integer.parseInt(activity.printerPortEdit.getText().toString());
		loginform.printType = activity.printTypeSpinner.getSelectedItemPosition();
		loginform.showMode = activity.productModeSpinner.getSelectedItemPosition();
		loginform.runServer = activity.runTypeSpinner.getSelectedItemPosition();
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//定义全屏 
  		getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
  		
  		// setContentView follows requestWindowFeature because Android requires window features to
  		// be requested before content is added.
  		this.setContentView(R.layout.config_info_set);
		
		// The helper is taken from the shared instance rather than created, and reopened if an
		// earlier screen closed it.
		dbHelper = SyncThread.sharedDbHelper;
		if(!dbHelper.getReadableDatabase().isOpen())
			dbHelper.openDatabase();
		
		okFontSizeEdit = (EditText) this.findViewById(R.id.editText_config_info_set_okfontsize);
		okHeightEdit = (EditText) this.findViewById(R.id.editText_config_info_set_okheight);
		iconSpacingEdit = (EditText) this.findViewById(R.id.editText_config_info_set_ljj);
		iconFontSizeEdit = (EditText) this.findViewById(R.id.editText_config_info_set_icofontsize);
		iconWidthEdit = (EditText) this.findViewById(R.id.editText_config_info_set_width);
		iconHeightEdit = (EditText) this.findViewById(R.id.editText_config_info_height);
		printerIpEdit = (EditText) this.findViewById(R.id.editText_config_info_set_printeripaddress);
		printerPortEdit = (EditText) this.findViewById(R.id.editText_config_info_set_printerport);
		printTypeSpinner = (Spinner) this.findViewById(R.id.spinner_config_info_set_printtype);
		productModeSpinner = (Spinner) this.findViewById(R.id.spinner_productmode);
		runTypeSpinner = (Spinner) this.findViewById(R.id.spinner_runtype);
		  		
      		
      		// The form shows the live static values, which are what the app currently uses, rather
      		// than reading the config rows again.
      		okFontSizeEdit.setText(String.valueOf(loginform.fontSize));
      		okHeightEdit.setText(String.valueOf(loginform.buttonHeight));
      		iconSpacingEdit.setText(String.valueOf(loginform.iconSpacing));
      		iconFontSizeEdit.setText(String.valueOf(loginform.iconFontSize));
      		iconWidthEdit.setText(String.valueOf(loginform.iconWidth));
      		iconHeightEdit.setText(String.valueOf(loginform.iconHeight));
      		printerIpEdit.setText(PrinterSocket.ip );
      		printerPortEdit.setText(String.valueOf(PrinterSocket.port));
      		
      		// Each edit field gets its own key listener built with this activity, which lets the
      		// listener move focus to a field or spinner held on this object.
      		iconSpacingEdit.setOnKeyListener(new ConfigEnterFocusIconFontSizeListener(this));
      		iconFontSizeEdit.setOnKeyListener(new ConfigEnterFocusIconWidthListener(this));
      		iconWidthEdit.setOnKeyListener(new ConfigEnterFocusIconHeightListener(this));
      		iconHeightEdit.setOnKeyListener(new ConfigEnterFocusOkHeightListener(this));
      		okHeightEdit.setOnKeyListener(new ConfigEnterFocusOkFontSizeListener(this));
      		okFontSizeEdit.setOnKeyListener(new ConfigEnterFocusPrinterIpListener(this));
      		printerIpEdit.setOnKeyListener(new ConfigEnterFocusPrinterPortListener(this));
      		printerPortEdit.setOnKeyListener(new ConfigEnterFocusPrintTypeListener(this));

      		Button okButton = (Button)this.findViewById(R.id.button_config_info_set_ok); 
      		okButton.setTextSize(loginform.fontSize);
      		okButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1.0f));
      		okButton.setOnClickListener(new ConfigSaveClickListener(this));
      		
	  		Button cancelButton = (Button)this.findViewById(R.id.button_config_info_set_cancel);  							
	  		cancelButton.setOnClickListener(new ConfigCloseListener(this));
	  		// Screens wider than 1000 pixels get the 1280-wide title background; narrower screens
	  		// keep the layout's default.
	  		if(loginform.screenWidth>1000)
	 		{
	 			LinearLayout main_title = (LinearLayout) this.findViewById(R.id.linearLayout_title);
	 			main_title.setBackgroundResource(R.drawable.title2_1280);
	 		}
			
			okButton.setTextSize(loginform.fontSize);
			cancelButton.setTextSize(loginform.fontSize);
			
			okButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1.0f));
			cancelButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1.0f));
			
			// Index 0 is the detailed slip and index 1 the summary slip; that index is what
			// saveSettings stores as DCPRODUCTPRINTTYPE.
			String[] printtype =new String[]{"明细单","汇总单"};
  			ArrayAdapter<String> printTypeAdapter= new ArrayAdapter<String>(this,
  					android.R.layout.simple_spinner_item,
  					printtype);
  			
  			printTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  			this.printTypeSpinner.setAdapter(printTypeAdapter);
  			
  			// Out-of-range values are clamped into the two-entry range before setSelection; for
  			// example, 3 becomes 1 and -2 becomes 0. The clamped value is written back to the
  			// static even if the user then cancels.
  			if(loginform.printType>1)
  			{
  				loginform.printType = 1;
  			}
  			if(loginform.printType<0)
  			{
  				loginform.printType = 0;
  			}
  			
  			this.printTypeSpinner.setSelection(loginform.printType);
  			
  			// Index 0 is large-image mode and 1 is small-image mode, stored as DCPRODUCTSHOWMODE
  			// and clamped the same way below.
  			String[] showmode =new String[]{"大图片模式","小图片模式"};
  			ArrayAdapter<String> showModeAdapter= new ArrayAdapter<String>(this,
  					android.R.layout.simple_spinner_item,
  					showmode);
  			
  			showModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  			this.productModeSpinner.setAdapter(showModeAdapter);
  			
  			if(loginform.showMode>1)
  			{
  				loginform.showMode = 1;
  			}
  			if(loginform.showMode<0)
  			{
  				loginform.showMode = 0;
  			}
  			
  			this.productModeSpinner.setSelection(loginform.showMode);
  			
  			// Index 0 is client terminal and 1 is service terminal, stored as MYPROGRAMRUNSERVER
  			// and clamped the same way below.
  			String[] runterminal =new String[]{"客户终端","服务终端"};
  			ArrayAdapter<String> runTypeAdapter= new ArrayAdapter<String>(this,
  					android.R.layout.simple_spinner_item,
  					runterminal);
  			
  			runTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  			this.runTypeSpinner.setAdapter(runTypeAdapter);
  			
  			if(loginform.runServer>1)
  			{
  				loginform.runServer = 1;
  			}
  			if(loginform.runServer<0)
  			{
  				loginform.runServer = 0;
  			}
  			
  			this.runTypeSpinner.setSelection(loginform.runServer);
  			
			
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closing the shared helper is wrapped so that a failure while checking or closing it only
		// prints a stack trace. The next screen that needs the helper reopens it.
		try
		{
		if(dbHelper.getReadableDatabase().isOpen())
		 dbHelper.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	 }

}
