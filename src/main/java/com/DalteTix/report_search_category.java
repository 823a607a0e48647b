/*
 * Lists sales totals per category for a date range, starting with the current day. onCreate builds
 * the toolbar and header of the shared main layout, runs queryCategorySales into the cursor field
 * and gives the list a CategoryReportAdapter built from this activity. When any launched activity
 * returns, onActivityResult runs the query again with the current startDate and endDate and
 * installs a fresh adapter. The database helper is shared through SyncThread, so onCreate and
 * onActivityResult reopen it if it is closed, and onDestroy closes both the cursor and the helper.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class report_search_category  extends Activity {
  
	private DcDatabaseHelper dbHelper = null;
	private ListView listView;
	CategoryReportAdapter adapter;
	Cursor cursor;
	int selectedPosition=-1;
	/**
	 * These hold the range of the current query. pickedStartDate and pickedEndDate below are
	 * separate, and only showPickedDates reads them.
	 */
	Date startDate,endDate;
	TextView startDateView,endDateView;
	Date pickedStartDate,pickedEndDate;
	SimpleDateFormat dateFormat  =new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateTimeFormat  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	int screenWidth=800;

	//将所选日期显示在日期文本框中
	static void showPickedDates(report_search_category activity){
		// Each view is filled only when both the view and its picked date are non-null, written as
		// yyyy-MM-dd. Any exception is ignored and leaves the text unchanged.
		try {
			if(activity.startDateView!=null && activity.pickedStartDate!=null){
				activity.startDateView.setText(activity.dateFormat.format(activity.pickedStartDate));
			}
			if(activity.endDateView!=null && activity.pickedEndDate!=null){
				activity.endDateView.setText(activity.dateFormat.format(activity.pickedEndDate));
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Another screen's onDestroy may have closed the shared helper, so it is reopened before
		// querying.
		if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
		try {
			// The old cursor is closed first, and the new one replaces the field before the
			// adapter is rebuilt from this activity.
			if(cursor!=null)cursor.close();	
			} catch (Exception e) {
			     e.printStackTrace();
			}
		cursor =dbHelper.queryCategorySales(startDate,endDate); 
	    adapter = new CategoryReportAdapter(this);
	    listView.setAdapter(adapter);
	    	    
		super.onActivityResult(requestCode, resultCode, data);
	}

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
    	requestWindowFeature(Window.FEATURE_NO_TITLE);            //去除标题栏
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			              WindowManager.LayoutParams.FLAG_FULLSCREEN);   //去除顶端(通知栏)
    	
        setContentView(R.layout.main); 
        // The helper belongs to SyncThread rather than to this activity. It is reopened
        // if closed.
        dbHelper =app.net.SyncThread.sharedDbHelper;  
        if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
        
		//默认查找本日报表
        Date date =new Date();
        String today=dateFormat.format(date);
        // Today's window is "yyyy-MM-dd 00:00:00" to "yyyy-MM-dd 23:59:59".
        String sToday=today+" 00:00:00";
        String eToday=today+" 23:59:59";
        
        try {
		   // Both strings are built with this same pattern. If parsing ever failed, the dates stay
		   // null and are passed to the query as they are.
		   startDate  =dateTimeFormat.parse(sToday);
		   
		   endDate   =dateTimeFormat.parse(eToday);
		   
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		try {
		 // The cursor is still null on a first create, so this close is skipped.
		 if(cursor!=null)cursor.close();	
		} catch (Exception e) {
		     e.printStackTrace();
		}
		cursor =dbHelper.queryCategorySales(startDate,endDate); 
        listView = (ListView)this.findViewById(R.id.listView_tablelist); 
    	//创建类别适配器
		adapter = new CategoryReportAdapter(this);
		listView.setAdapter(adapter);
        
	    
	    //添加EventListener
        listView.setOnItemClickListener(new CategoryReportItemClickListener(this));
        listView.setOnItemSelectedListener(new CategoryReportItemSelectedListener(this));
    	   
    	//主表单与工具条
	    LinearLayout linearLayout=   (LinearLayout)this.findViewById(R.id.linearLayout_main_addprod);
	    // The shared layout's toolbar is reused here. The add button becomes the date-range
	    // button, edit and delete are hidden but keep their space, and return closes the screen
	    // through its listener.
	    linearLayout.setVisibility(View.VISIBLE); 
	    Button addProductButton  =  (Button) this.findViewById(R.id.button_table_addproduct);
	    addProductButton.setText("更改日期");	    
	    addProductButton.setOnClickListener(new DateRangeClickListener(this));
	    
	    Button editButton =  (Button) this.findViewById(R.id.button_table_change);
	    editButton.setVisibility(View.INVISIBLE);
	    
	    Button delButton =  (Button) this.findViewById(R.id.button_table_delete);
	    delButton.setVisibility(View.INVISIBLE);
	    Button  returnButton=  (Button) this.findViewById(R.id.button_table_return);
	    
	    returnButton.setOnClickListener(new CategoryReportCloseListener(this));
	    
	    addProductButton.setTextSize(loginform.fontSize);
	    editButton.setTextSize(loginform.fontSize);
	    delButton.setTextSize(loginform.fontSize);
		returnButton.setTextSize(loginform.fontSize);
		   
		// Weight 1 with a wrap-content width splits the leftover toolbar width evenly among the
		// buttons, and the height comes from loginform.buttonHeight.
		addProductButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		editButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		delButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		
		
	   //主表单表头
		TextView mainView = (TextView)this.findViewById(R.id.textView_main_title);
		mainView.setText("菜类消费报表");
		
		TextView table_view = (TextView)this.findViewById(R.id.textView_main_name);
		table_view.setText("菜类名");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		screenWidth=loginform.screenWidth;
		// The name column takes all the width except 300 pixels, which leaves room for the
		// 200-pixel money column. On an 800-pixel screen it is 500 wide.
		table_view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth-300,LinearLayout.LayoutParams.FILL_PARENT));
		
		table_view = (TextView)this.findViewById(R.id.textView_main_Amount);
		table_view.setText("总数量");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		
		table_view = (TextView)this.findViewById(R.id.textView_main_allmoney);
		table_view.setText("总金额");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		table_view.setLayoutParams(new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.FILL_PARENT));
		
    	
		// Screens wider than 1000 pixels get the larger title background.
		if(loginform.screenWidth>1000){
			LinearLayout linearLayoutTitle =    (LinearLayout)this.findViewById(R.id.linearLayout_title);
	    	linearLayoutTitle.setBackgroundResource(R.drawable.title2_1280);
	    	
		}
    }
	@Override
	public void onDestroy(){
		super.onDestroy();
		try {
			 // When the cursor is null this throws and is caught, so destruction still goes on to
			 // the helper.
			 cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Closing here also closes the helper that SyncThread holds, which is why the query
			// paths reopen it.
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
  
}
