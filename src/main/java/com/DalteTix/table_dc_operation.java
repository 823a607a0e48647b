package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.SyncThread;

import java.text.SimpleDateFormat;

/**
 * Per-table screen: shows the unpaid-order summary for one table and leads to ordering, the order
 * list, checkout and return.
 */
public class table_dc_operation extends Activity {
	DcDatabaseHelper dbHelper=null;
	/**
	 * Replaced in onCreate by the "TableCode" extra. ktId stays 0 until an unpaid order is read
	 * for this table.
	 */
	String tableCode="001"; 
	int ktId=0;
	SimpleDateFormat mSDFormat=new SimpleDateFormat("HH:mm:ss");
	SimpleDateFormat mBilDate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	
	  /**
	   * Fills the info text from the first unpaid-order row of this table. With no row the text
	   * shows 0 portions and 0 total, and ktId keeps its previous value.
	   */
	  private void refreshTableInfo() { 
		  if (!DcDatabaseHelper.isDatabaseOpen())
				this.dbHelper.openDatabase();
		    TextView localTextView = (TextView)findViewById(R.id.textview_table_op_info);
		    Cursor localCursor = this.dbHelper.queryUnpaidOrderByTable(this.tableCode);
		    // Full-width spaces pad the labels so the lines line up.
		    String str2 = "　　　　　桌　　号:　" + this.tableCode + "\n　　　　　点菜份数:　0 \n　　　　　总金额　:　0";
		    if (localCursor.getCount() > 0)
		    {
		      boolean bool = localCursor.moveToFirst();
		      if (bool)
		      {
		    	  String localObject = "　　　　　桌　　号:　" + this.tableCode + "\n　　　　　点菜份数:　" + localCursor.getInt(localCursor.getColumnIndex("AllAmount")) + " \n　　　　　总金额　:　" + localCursor.getFloat(localCursor.getColumnIndex("AllMoneyTWO"));

		        // Kept so the order list can be opened for this same order.
		        this.ktId = localCursor.getInt(localCursor.getColumnIndex("KTID"));
		        str2 = localObject;
		      }
		    }
		    localTextView.setText(str2);
		    localCursor.close();
		  }

	
	@Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) 
    {
		if (!DcDatabaseHelper.isDatabaseOpen())
			this.dbHelper.openDatabase();
    	
		// Re-reads the order id before refreshing. A table that is no longer unpaid falls back to
		// ktId 0.
		Cursor localCursor = this.dbHelper.queryUnpaidOrderByTable(this.tableCode);
		if (localCursor.getCount() > 0)
		{
		  localCursor.moveToFirst();
		  this.ktId = localCursor.getInt(localCursor.getColumnIndex("KTID"));
		}
		else
		{
		  this.ktId = 0;
		}
		localCursor.close();
		refreshTableInfo();
		
		// Only result code 12 with "RETURNHAVESHOWLIST" equal to 1 goes straight on to the order
		// list, which gets the ktId just read.
		if ((paramInt2 == 12) && (paramIntent.getIntExtra("RETURNHAVESHOWLIST", 0) == 1))
		{//显示菜单列表
			Intent localIntent = new Intent(this.getApplicationContext(), product_dc_list.class);
		      localIntent.putExtra("TableCode", this.tableCode);
		      localIntent.putExtra("KTID", this.ktId);
		      startActivityForResult(localIntent, 0);
		}
		
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕横向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must come before setContentView, which is when window features get fixed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.table_dc_operation);
        
        Intent activitypara=this.getIntent();
        
        tableCode=activitypara.getStringExtra("TableCode");
        
        // The helper is shared through SyncThread. Each screen reopens it if it is closed before
        // it queries.
        dbHelper=SyncThread.sharedDbHelper;
        if(!dbHelper.getReadableDatabase().isOpen())dbHelper.openDatabase();
        
        refreshTableInfo();
        
        
        LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.linearLayout_title);
        localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(80),(float) 0.0));
        localLinearLayout = (LinearLayout)findViewById(R.id.table_dc_operation_form);
        localLinearLayout.setBackgroundResource(R.drawable.loginform);
        
        
        Button localButton1 =(Button) findViewById(R.id.button_table_dc);
        localButton1.setOnClickListener(new TableAddProductClickListener(this));
        Button localButton2 =(Button)findViewById(R.id.button_table_alllist);
        localButton2.setOnClickListener(new OpenProductListClickListener(this));
        Button localButton3 = (Button)findViewById(R.id.button_table_jz);
        
        // The checkout button's label is taken from the login mode.
        localButton3.setText(loginform.loginMode);
        localButton3.setOnClickListener(new CheckoutClickListener(this));
        Button localButton4 = (Button)findViewById(R.id.button_table_dc_operation_return);
        localButton4.setOnClickListener(new FinishOperationClickListener(this));
        
        localButton4.setTextSize(loginform.fontSize);
		localButton3.setTextSize(loginform.fontSize);
		localButton2.setTextSize(loginform.fontSize);
		localButton1.setTextSize(loginform.fontSize);
		
        localButton3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,(float) 1.0));
        localButton2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,(float) 1.0));
        localButton1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,(float) 1.0));
        localButton4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,(float) 1.0));
        
      //如果屏幕高分辩率大于1000时，启用高清图片
        if(loginform.screenWidth>1000)
        {
    		LinearLayout titleL =(LinearLayout) findViewById(R.id.linearLayout_title);
    		titleL.setBackgroundResource(R.drawable.title2_1280);
        }
    }
    
	/**
	 * Closes the shared helper when this screen ends. Other screens reopen it before their next
	 * query.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (this.dbHelper.getReadableDatabase().isOpen())
				dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
}
