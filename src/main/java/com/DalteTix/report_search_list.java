/*
 * Shows the orders in a date range, starting with the current day, and exports them to a
 * tab-separated text file. onCreate reuses the main layout and relabels its toolbar for changing
 * the date, viewing details, reprinting and returning. It also adds five header columns in code
 * and fills the list from querySalesByOrder through a BillReportAdapter built from this activity.
 * onActivityResult runs the query again after any launched activity returns. The single menu item
 * writes every row of the current cursor plus each order's item lines, then asks whether to clear
 * the exported data. The SyncThread helper is reopened when closed and is closed in onDestroy.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class report_search_list  extends Activity {
  
	DcDatabaseHelper dbHelper = null;
	private ListView listView;
	BillReportAdapter adapter;
	Cursor cursor;
	int selectedPosition=-1;
	/**
	 * These hold the range of the current query and of the export file name. pickedStartDate and
	 * pickedEndDate are read only by showPickedDates.
	 */
	Date startDate,endDate;
	TextView startDateView,endDateView;
	Date pickedStartDate,pickedEndDate;
	SimpleDateFormat dateFormat  =new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateTimeFormat  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	int screenWidth=800;

	//将所选日期显示在日期文本框中
	static void showPickedDates(report_search_list activity){
		// Writes each picked date as yyyy-MM-dd only when both the view and the date are set.
		// Exceptions are swallowed and leave the text as it was.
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
			// The old cursor is closed before the field is replaced, and the adapter is rebuilt
			// afterwards from this activity.
			if(cursor!=null)cursor.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor =dbHelper.querySalesByOrder(startDate,endDate); 
		adapter = new BillReportAdapter(this);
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
        dbHelper =app.net.SyncThread.sharedDbHelper;  
        if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
        
		//默认查找本日报表
        Date date =new Date();
        String today=dateFormat.format(date);
        // The range starts at midnight and ends at 23:59:59.
        String sToday=today+" 00:00:00";
        String eToday=today+" 23:59:59";
        
        try {
		   // Both strings come from the same pattern. If parsing failed, the dates would stay null
		   // and reach the query as they are.
		   startDate  =dateTimeFormat.parse(sToday);
		   
		   endDate   =dateTimeFormat.parse(eToday);
		   
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		try {
		 // The cursor is null on a first create, so nothing is closed.
		 if(cursor!=null)cursor.close();	
		} catch (Exception e) {
		     e.printStackTrace();
		}
		cursor =dbHelper.querySalesByOrder(startDate,endDate); 
        listView = (ListView)this.findViewById(R.id.listView_tablelist); 
    	//创建适配器
		adapter = new BillReportAdapter(this);
		listView.setAdapter(adapter);
        
	    
	    //添加EventListener
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        listView.setOnItemSelectedListener(new ReportItemSelectedListener(this));
    	   
    	//主表单与工具条
	    LinearLayout linearLayout=   (LinearLayout)this.findViewById(R.id.linearLayout_main_addprod);
	    // The shared toolbar's add, edit and delete buttons are relabelled as change date, view
	    // details and reprint, and all four buttons are shown.
	    linearLayout.setVisibility(View.VISIBLE); 
	    Button addProductButton  =  (Button) this.findViewById(R.id.button_table_addproduct);
	    addProductButton.setText("更改日期");	    
	    addProductButton.setOnClickListener(new DateSearchClickListener(this));
	    
	    Button editButton =  (Button) this.findViewById(R.id.button_table_change);
	    editButton.setVisibility(View.VISIBLE);
	    
	    Button delButton =  (Button) this.findViewById(R.id.button_table_delete);
	    delButton.setVisibility(View.VISIBLE);
	    delButton.setText("重新打印 ");
	    delButton.setOnClickListener(new ReprintClickListener(this));
	    Button  returnButton=  (Button) this.findViewById(R.id.button_table_return);
	    returnButton.setOnClickListener(new ReportFinishClickListener(this));
	    editButton.setText("查看点菜明细");	    
	    editButton.setOnClickListener(new ViewDetailClickListener(this));
	    
	    addProductButton.setTextSize(loginform.fontSize);
	    editButton.setTextSize(loginform.fontSize);
	    delButton.setTextSize(loginform.fontSize);
		returnButton.setTextSize(loginform.fontSize);
		   
	    // Weight 1 with a wrap-content width splits the leftover toolbar width evenly across the
	    // four buttons.
	    addProductButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		editButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		delButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1f));
		
		
	   //主表单表头
		TextView mainView = (TextView)this.findViewById(R.id.textView_main_title);
		mainView.setText("营业报表");
		
		TextView table_view = (TextView)this.findViewById(R.id.textView_main_name);
		table_view.setText("台位");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		screenWidth=loginform.screenWidth;
		// The table column is 130 pixels wide up to a 920-pixel screen and screenWidth minus 820
		// above that. At 1280 it is 460.
		if(screenWidth<=920){
			table_view.setLayoutParams(new LinearLayout.LayoutParams(130,LinearLayout.LayoutParams.FILL_PARENT));
		}else{
			table_view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth-820,LinearLayout.LayoutParams.FILL_PARENT));
		}
		
		table_view = (TextView)this.findViewById(R.id.textView_main_Amount);
		table_view.setText("点菜员");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		
		table_view = (TextView)this.findViewById(R.id.textView_main_allmoney);
		table_view.setText("会员信息");
		table_view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		table_view.setBackgroundColor(Color.DKGRAY);
		table_view.setLayoutParams(new LinearLayout.LayoutParams(140,LinearLayout.LayoutParams.FILL_PARENT));
		
		//添加五列TextView标题，操作日期，总金额，折后金额，现金，银行卡
		LinearLayout titalLayout = (LinearLayout)this.findViewById(R.id.linearLayout_main_list_tital);
		
		// The five extra headers are added in code after the three from the layout, at 180 plus
		// four times 100 pixels wide. Each copies the text colors of the last layout header so the
		// row matches.
		TextView prodName=new TextView(titalLayout.getContext());
		prodName.setText("操作日期");
		prodName.setLayoutParams(new LayoutParams(180, LayoutParams.FILL_PARENT));
		prodName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
 		prodName.setBackgroundColor(Color.DKGRAY);
 		prodName.setTextColor(table_view.getTextColors());
 		titalLayout.addView(prodName);
 		
 		prodName=new TextView(titalLayout.getContext());
 		prodName.setText("总金额");
		prodName.setLayoutParams(new LayoutParams(100, LayoutParams.FILL_PARENT));
		prodName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
 		prodName.setBackgroundColor(Color.DKGRAY);
 		prodName.setTextColor(table_view.getTextColors());
 		titalLayout.addView(prodName);
 		
 		prodName=new TextView(titalLayout.getContext());
 		prodName.setText("折后金额");
		prodName.setLayoutParams(new LayoutParams(100, LayoutParams.FILL_PARENT));
		prodName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
 		prodName.setBackgroundColor(Color.DKGRAY);
 		prodName.setTextColor(table_view.getTextColors());
 		titalLayout.addView(prodName);
 		
 		prodName=new TextView(titalLayout.getContext());
 		prodName.setText("现金");
		prodName.setLayoutParams(new LayoutParams(100, LayoutParams.FILL_PARENT));
		prodName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
 		prodName.setBackgroundColor(Color.DKGRAY);
 		prodName.setTextColor(table_view.getTextColors());
 		titalLayout.addView(prodName);
 		
 		prodName=new TextView(titalLayout.getContext());
 		prodName.setText("银行卡");
		prodName.setLayoutParams(new LayoutParams(100, LayoutParams.FILL_PARENT));
		prodName.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
 		prodName.setBackgroundColor(Color.DKGRAY);
 		prodName.setTextColor(table_view.getTextColors());
 		titalLayout.addView(prodName);
 		
		if(loginform.screenWidth>1000){
			LinearLayout linearLayoutTitle =    (LinearLayout)this.findViewById(R.id.linearLayout_title);
	    	linearLayoutTitle.setBackgroundResource(R.drawable.title2_1280);
	    	
		}
    }
    
    @Override
	public void onDestroy(){
		super.onDestroy();
		try {
			 // When the cursor is null this close throws and is caught, so the helper is still
			 // closed.
			 cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// This closes the helper that SyncThread shares, and the query paths reopen it when
			// needed.
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	@Override
	  public boolean onCreateOptionsMenu( Menu menu ) {
	    // Menu items are matched by this title in onOptionsItemSelected, so the two strings must
	    // stay identical.
	    menu.add("导出TXT文件");
	    return true;
	  }
	
	@Override
	  public boolean onOptionsItemSelected( MenuItem item ) {
	    // Every item selection returns true, including items with other titles.
	    if(item.getTitle().equals("导出TXT文件")){
	    	
	    	String medType ;
			    
	    	//写入到SD卡
	        File file = new File(loginform.sdCardPath+"/DalteTix/Report");
	        if(!file.exists()){
	               file.mkdir();
	        }
	        FileOutputStream outputStream=null;
	        Cursor c=null;
	        try{
	        	// The file is named from the current range as start--end in yyyy-MM-dd with a .TXT
	        	// suffix. Opening the stream truncates an earlier export of the same range.
	        	file = new File(loginform.sdCardPath+"/DalteTix/Report/"+dateFormat.format(startDate)+"--"+dateFormat.format(endDate)+".TXT");
        	    file.createNewFile();
	        	outputStream =new FileOutputStream(file);
				//写表头
	        	medType="类型"+"\t"+"台位"+"\t"+"点菜员"+"\t"+"会员信息"+"\t"+"操作日期"+"\t"+"总金额"+"\t"+"折后金额"+"\t"+"现金"+"\t"+"银行卡"+"\t"+"流水号"+"\t"+"菜名"+"\t"+"数量"+"\t"+"单价"+"\t"+"金额";
	        	medType +="\r\n";
				outputStream.write(medType.getBytes());
				
 				// The export walks the displayed cursor, so it covers exactly the rows of the
 				// current query.
 				for(int i =0 ;i <cursor.getCount() ; i++){
						cursor.moveToPosition(i);
						// The serial is N plus the row index padded to nine digits, so row 42
						// gives N000000042. It restarts at N000000000 on every export.
						String serNo="N";
				    	    String snum_s=String.valueOf(i);
			    	    	while(snum_s.length()<9){
			    	    		snum_s="0"+snum_s;
			    	    	}
			    	    	serNo +=snum_s;
						
						String VipName= cursor.getString(cursor.getColumnIndex("VipName"));
						if(VipName==null){
							VipName="";
						}
						// A non-blank member name is prefixed with the TEXT_EMU1 column and an
						// opening parenthesis. A blank or null name leaves the column empty.
						if(VipName.trim().length()>0){
							VipName=cursor.getString(cursor.getColumnIndex("TEXT_EMU1"))+"("+VipName;
						}
			    	    // The columns follow the header: table number and name, login, member,
			    	    // date, the four money fields, and then the serial in column ten.
			    	    medType="H\t"+cursor.getString(cursor.getColumnIndex("TableNO"))+"("+
			    	    		    cursor.getString(cursor.getColumnIndex("TableName"))+"\t"+
			    	    		    cursor.getString(cursor.getColumnIndex("LoginName"))+"\t"+
			    	    		    VipName+"\t"+
			    	    	        cursor.getString(cursor.getColumnIndex("AddDate"))+"\t"+
			    	    	        cursor.getString(cursor.getColumnIndex("Allmoney"))+"\t"+
			    	    		    cursor.getString(cursor.getColumnIndex("Money_EMU2"))+"\t"+    
			    	    	        cursor.getString(cursor.getColumnIndex("CashMoney"))+"\t"+
		    	    	            cursor.getString(cursor.getColumnIndex("BankMoney"))+"\t"+
		    	    	            serNo;
				    	    medType +="\r\n";
						outputStream.write(medType.getBytes());	
						
						//写入订单明细
	    					int KTID=cursor.getInt(cursor.getColumnIndex("KTID"));
	    					// Each order's item lines are queried by its KTID, and that cursor is
	    					// closed before the next order, so only one detail cursor is open at a
	    					// time.
	    					c=dbHelper.queryOrderItemDetails(KTID);
	    					if(c.getCount()>0){
	    						for(int j =0 ;j <c.getCount() ; j++){
	    							 c.moveToPosition(j);
	    							 // Nine tabs leave the header's first nine columns empty. The
	    							 // serial then lands under the serial column and links the
	    							 // item to its H row above.
	    							 medType="D\t\t\t\t\t\t\t\t\t"+
	    							         serNo+"\t"+
	    									 c.getString(c.getColumnIndex("ProdNO"))+"("+
	    									 c.getString(c.getColumnIndex("ProdName"))+"\t"+
	    					    	    	 c.getString(c.getColumnIndex("Amount"))+"\t"+
	    									 c.getString(c.getColumnIndex("Price"))+"\t"+
	    									 c.getString(c.getColumnIndex("AllMoneyTwo"));
	    									 medType +="\r\n";
	    							 // getBytes uses the platform default charset, so the file's
	    							 // encoding follows the device.
	    							 outputStream.write(medType.getBytes());	
	    						}
	    					}
	    					c.close();							
	            	}
 				
				 outputStream.flush();
	     		 outputStream.close();
	     		// The dialog appears only after the file has been fully flushed and closed, and
	     		// its two listeners decide whether the exported data is cleared.
	     		loginform.buildAlertDialog(report_search_list.this,"导出成功","您是否要清除本次已导出的营业数据？\n文件存放在:"+loginform.sdCardPath+"/DalteTix/Report/")  
                 .setPositiveButton("确定", new ClearAllConfirmListener(report_search_list.this))  
                 .setNegativeButton("取消", new ExportKeepDataListener(report_search_list.this))                        
                 .show(); 
	        } catch (Exception e) {
	        	 e.printStackTrace();
	        	 // On failure the open detail cursor and the stream are closed, and the exception
	        	 // text is shown in a short toast. Any partly written file stays on storage.
	        	 if(c!=null)c.close();
	        	 try { if(outputStream!=null) outputStream.close(); } catch (Exception e2) { e2.printStackTrace(); }
	        	 Toast.makeText(report_search_list.this, "导出文件失败:"+e.toString(), Toast.LENGTH_SHORT).show();
	 		}
	        
	       
	     }     
	    return true;
	  }
}
