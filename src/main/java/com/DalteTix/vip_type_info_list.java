/*
 * Shows the vip types in a list built on the shared main layout. It relabels the title and
 * headers, shows the add, change and delete buttons and drops the allmoney header. The cursor from
 * queryVipTypes is kept in a field and replaced just before each new VipTypeListAdapter is built
 * with this activity. onActivityResult reopens the database if needed, requeries and resets the
 * adapter, so returning from a child screen refreshes the list. onDestroy closes both the cursor
 * and the shared helper.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class vip_type_info_list extends Activity {	
	
	Cursor cursor;//会员类型列表的集合
	VipTypeListAdapter adapter;
	DcDatabaseHelper dbHelper=null;
	private ListView listView;
    /**
     * Index of the chosen list row, starting at -1 for none.
     */
    int selectedPosition=-1;
    /**
     * Holds 800 until onCreate copies loginform.screenWidth.
     */
    int screenWidth=800;
    
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The child edit screens close the shared helper in their onDestroy, so it is reopened
		// before requerying.
		if(!DcDatabaseHelper.isDatabaseOpen()){
			dbHelper.openDatabase();
		}
		// Closing the old cursor first means each refresh leaves one open cursor; a close failure
		// is only logged.
		try{if(cursor!=null)cursor.close();
		}catch(Exception ex){
			ex.printStackTrace();}
		cursor = dbHelper.queryVipTypes();
		// A new adapter is built after the cursor is replaced, so the list shows added, changed or
		// deleted types.
		adapter = new VipTypeListAdapter(this);
		listView.setAdapter(adapter); 
		 
		super.onActivityResult(requestCode, resultCode, data);
     }
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设定界面为横向
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       //隐藏状态栏和标题栏
       this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       
       this.setContentView(R.layout.main);
       
       dbHelper=app.net.SyncThread.sharedDbHelper;
       if(!dbHelper.getReadableDatabase().isOpen()) dbHelper.openDatabase();
       try{
    	   if(cursor!=null)cursor.close();
       }catch(Exception ex){
    	   ex.printStackTrace();}
       cursor = dbHelper.queryVipTypes();
       listView = (ListView) findViewById(R.id.listView_tablelist);
       adapter = new VipTypeListAdapter(this);
       
       listView.setAdapter(adapter);
       listView.setOnItemClickListener(new VipTypeItemClickListener(this));
       listView.setOnItemSelectedListener(new VipTypeItemSelectListener(this));
       
       LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.linearLayout_main_addprod);
       // The main layout's add-product row is shown and its button is relabelled to add a type.
       myLinearLayout.setVisibility(View.VISIBLE);
       
   	   Button addButton = (Button)findViewById(R.id.button_table_addproduct);
   	   addButton.setText("添加");
   	   addButton.setOnClickListener(new VipTypeAddListener(this));

   	   Button changeButton = (Button)findViewById(R.id.button_table_change);
   	   changeButton.setVisibility(View.VISIBLE);
       
       Button deleteButton = (Button)findViewById(R.id.button_table_delete);
       deleteButton.setVisibility(View.VISIBLE);
       
       Button returnButton = (Button)findViewById(R.id.button_table_return);
       returnButton.setOnClickListener(new VipTypeCloseListener(this));

       changeButton.setOnClickListener(new VipTypeEditListener(this));
       deleteButton.setOnClickListener(new VipTypeDeleteListener(this));

       addButton.setTextSize(loginform.fontSize);
       changeButton.setTextSize(loginform.fontSize);
       deleteButton.setTextSize(loginform.fontSize);
       returnButton.setTextSize(loginform.fontSize);
       
       addButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1));
       changeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
       deleteButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1));
       returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1));
       

       TextView myTextview = (TextView) findViewById(R.id.textView_main_title);
       myTextview.setText("会员类型列表");
       myTextview = (TextView) findViewById(R.id.textView_main_name);
       myTextview.setText("类名");
       screenWidth=loginform.screenWidth;
       // The name header spans the screen width less 100 pixels, for example 1180 on a 1280-wide
       // screen, leaving the rest for the code header.
       myTextview.setLayoutParams(new LinearLayout.LayoutParams(screenWidth-100, LinearLayout.LayoutParams.FILL_PARENT));
       myTextview = (TextView) findViewById(R.id.textView_main_Amount);
       myTextview.setText("类号");
       // The allmoney header is hidden and then removed from the title row, so it also takes no
       // space.
       TextView numText = (TextView) findViewById(R.id.textView_main_allmoney);
       numText.setVisibility(View.INVISIBLE);
       ((LinearLayout)findViewById(R.id.linearLayout_main_list_tital)).removeView(numText);
	    if(loginform.screenWidth>1000)
	    {
		    LinearLayout tempLine=(LinearLayout)findViewById(R.id.linearLayout_title);
		    tempLine.setBackgroundResource(R.drawable.title2_1280);
	    }   	       
    }
    
    @Override   
 	public void onDestroy() {
 		super.onDestroy();
 		// Each close has its own try, so a failure closing the cursor still lets the helper close.
 		try{
 			cursor.close();
 		}catch(Exception ex){
 			ex.printStackTrace();}

 		try{
			if(dbHelper.getReadableDatabase().isOpen()) dbHelper.close();
		}catch(Exception ex){
			ex.printStackTrace();}
 		
 	}
}
