/*
 * Shows the list of categories. The shared database helper fills a cursor that CategoryListAdapter
 * displays, and the add, edit, delete and return buttons are wired to their listeners, which get
 * this activity and so can reach its cursor, adapter and selectedPosition. When a child screen
 * returns, onActivityResult reopens the database if needed, reloads the cursor and installs a
 * fresh adapter so changes show. onDestroy closes the cursor and the helper.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import app.net.SyncThread;

public class category_info_list extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// category_info_set closes this same shared helper in its onDestroy, so the database may
		// be closed on return and has to be reopened before the query.
		if(!DcDatabaseHelper.isDatabaseOpen()){
			dbHelper.openDatabase();
		}
		try {
		// The old cursor is closed before it is replaced. A failure to close is printed and does
		// not stop the reload.
		if(cursor!=null){cursor.close();}
		}catch(Exception ex){ex.printStackTrace();}
		cursor=dbHelper.queryCategories();
		// A new adapter bound to this activity makes the list pick up the freshly queried cursor.
		adapter=new CategoryListAdapter(this);
		listView.setAdapter(adapter);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private ListView listView;
	DcDatabaseHelper dbHelper=null;
	int selectedPosition=-1;
	CategoryListAdapter adapter;
	Cursor cursor;
	/**
	 * Stays 800 until onCreate copies loginform.screenWidth into it.
	 */
	int screenWidth=800;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题 
    	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
    	             WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    	setContentView(R.layout.main);
		// The helper belongs to SyncThread, so opening or closing it here affects every other
		// screen using the same object.
		dbHelper=SyncThread.sharedDbHelper;
		if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
		
		try {
		if(cursor!=null){cursor.close();}
		}catch(Exception ex){ex.printStackTrace();}
		cursor=dbHelper.queryCategories();
    	// The cursor is loaded before the adapter is created and attached.
    	listView=(ListView)findViewById(R.id.listView_tablelist);
    	adapter=new CategoryListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		listView.setOnItemSelectedListener(new CategoryItemSelectedListener(this));
		LinearLayout linearLayout_addprod = (LinearLayout)findViewById(R.id.linearLayout_main_addprod);
		// This screen reuses the main layout and turns on its add, change and delete controls.
		linearLayout_addprod.setVisibility(View.VISIBLE);
		Button button_table_addproduct = (Button)findViewById(R.id.button_table_addproduct);
		button_table_addproduct.setText("添加");
		button_table_addproduct.setOnClickListener(new AddCategoryListener(this));
		Button button_table_change = (Button)findViewById(R.id.button_table_change);
		button_table_change.setVisibility(View.VISIBLE);
		Button button_table_delete = (Button)findViewById(R.id.button_table_delete);
		button_table_delete.setVisibility(View.VISIBLE);
		Button button_table_return = (Button)findViewById(R.id.button_table_return);
		button_table_return.setOnClickListener(new CategoryListCloseListener(this));
		button_table_change.setOnClickListener(new EditCategoryListener(this));
		button_table_delete.setOnClickListener(new DeleteCategoryListener(this));
		button_table_addproduct.setTextSize(loginform.fontSize);
		button_table_change.setTextSize(loginform.fontSize);
		button_table_delete.setTextSize(loginform.fontSize);
		button_table_return.setTextSize(loginform.fontSize);
	  	// Every button gets weight 1 and the shared button height, so the four buttons split the
	  	// row width evenly.
	  	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
	  	button_table_addproduct.setLayoutParams(params1);
	  	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
	  	button_table_change.setLayoutParams(params2);
	  	LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
	  	button_table_delete.setLayoutParams(params3);
	  	LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
	  	button_table_return.setLayoutParams(params4);
	  	
	  	TextView textView_main_title=(TextView)findViewById(R.id.textView_main_title);
		textView_main_title.setText("菜类列表");		
		TextView textView_main_name=(TextView)findViewById(R.id.textView_main_name);
		textView_main_name.setText("类名");
		screenWidth=loginform.screenWidth;
		// The header columns use the same split as the report rows: name is screen width minus 300
		// and the last column 200. A 1280 screen gives the name 980.
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(screenWidth-300, LayoutParams.MATCH_PARENT); 
		textView_main_name.setLayoutParams(params5);	
		TextView textView_main_Amount=(TextView)findViewById(R.id.textView_main_Amount);
		textView_main_Amount.setText("类号");
		TextView textView_main_allmoney=(TextView)findViewById(R.id.textView_main_allmoney);
		textView_main_allmoney.setText("打印机");
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(200, LayoutParams.MATCH_PARENT); 
		textView_main_allmoney.setLayoutParams(params6);
	  	// Screens wider than 1000 pixels get the larger title background.
	  	if(loginform.screenWidth>1000){
	  		LinearLayout linearLayout_title = (LinearLayout)findViewById(R.id.linearLayout_title); 
		  	linearLayout_title.setBackgroundResource(R.drawable.title2_1280);
	  	}
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Any exception from closing the cursor is printed and does not stop the helper from
    	// closing.
    	try {
    		cursor.close();
    		}catch(Exception ex){ex.printStackTrace();}
    	try {
    	   	// The helper is closed only when its database is still open. The list screen reopens
    	   	// it in onCreate or onActivityResult when it is needed again.
    	   	if(dbHelper.getReadableDatabase().isOpen()){
    			dbHelper.close();
    		}
    	}catch(Exception ex){ex.printStackTrace();}
    }
    
 
}
