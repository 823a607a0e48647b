/*
 * Shows a summary of one table's unpaid order (item count and total) and hosts buttons to add
 * items, open the order list, check out and return. Data comes through the database helper shared
 * via SyncThread. refreshTableInfo queries the unpaid order for tableCode and records its KTID in
 * ktId, which is then passed to the product list. When any child screen returns, onActivityResult
 * re-reads the order so the summary and ktId reflect changes made there. onCreate must read
 * tableCode from the intent before the first refresh.
 */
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

public class table_dc_operation extends Activity {
	DcDatabaseHelper dbHelper=null;
	/**
	 * Replaced in onCreate by the "TableCode" extra; if that extra is absent, getStringExtra
	 * returns null and this becomes null.
	 */
	String tableCode="001"; 
	/**
	 * KTID of the table's unpaid order, or 0 when onActivityResult finds none; passed on as the
	 * "KTID" extra to the product list.
	 */
	int ktId=0;
	SimpleDateFormat mSDFormat=new SimpleDateFormat("HH:mm:ss");
	SimpleDateFormat mBilDate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	
	  /**
	   * Starts from a text with zero count and zero total, and replaces it only when the query
	   * returns a row, using AllAmount and AllMoneyTWO from the first row. ktId changes only in
	   * that case, so a refresh alone never resets it to 0.
	   */
	  private void refreshTableInfo() { 
		  // The shared helper may have been closed by another screen's onDestroy, so it is
		  // reopened before querying.
		  if (!DcDatabaseHelper.isDatabaseOpen())
				this.dbHelper.openDatabase();
		    TextView infoView = (TextView)findViewById(R.id.textview_table_op_info);
		    Cursor orderCursor = this.dbHelper.queryUnpaidOrderByTable(this.tableCode);
		    String info = "　　　　　桌　　号:　" + this.tableCode + "\n　　　　　点菜份数:　0 \n　　　　　总金额　:　0";
		    if (orderCursor.getCount() > 0)
		    {
		      if (orderCursor.moveToFirst())
		      {
		    	  info = "　　　　　桌　　号:　" + this.tableCode + "\n　　　　　点菜份数:　" + orderCursor.getInt(orderCursor.getColumnIndex("AllAmount")) + " \n　　　　　总金额　:　" + orderCursor.getFloat(orderCursor.getColumnIndex("AllMoneyTWO"));

		        this.ktId = orderCursor.getInt(orderCursor.getColumnIndex("KTID"));
		      }
		    }
		    infoView.setText(info);
		    // Closed only after the text is built, because the getters above read from it.
		    orderCursor.close();
		  }

	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		// Reopened here as well, because the child screen that just finished may have closed the
		// shared helper in its onDestroy.
		if (!DcDatabaseHelper.isDatabaseOpen())
			this.dbHelper.openDatabase();
    	
		Cursor orderCursor = this.dbHelper.queryUnpaidOrderByTable(this.tableCode);
		if (orderCursor.getCount() > 0)
		{
		  orderCursor.moveToFirst();
		  this.ktId = orderCursor.getInt(orderCursor.getColumnIndex("KTID"));
		}
		else
		{
		  // Reset when no unpaid order remains, for example after checkout, so a stale KTID is not
		  // passed to the product list.
		  this.ktId = 0;
		}
		orderCursor.close();
		// Refreshes the summary after any child screen closes, whatever the result code.
		refreshTableInfo();
		
		// Because of short-circuit evaluation, the extra is read only when the result code is 12;
		// the list opens only if RETURNHAVESHOWLIST is 1.
		if ((resultCode == 12) && (data.getIntExtra("RETURNHAVESHOWLIST", 0) == 1))
		{//显示菜单列表
			Intent listIntent = new Intent(this.getApplicationContext(), product_dc_list.class);
		      listIntent.putExtra("TableCode", this.tableCode);
		      listIntent.putExtra("KTID", this.ktId);
		      startActivityForResult(listIntent, 0);
		}
		
        super.onActivityResult(requestCode, resultCode, data);
    }
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕横向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.table_dc_operation);
        
        Intent intent=this.getIntent();
        
        tableCode=intent.getStringExtra("TableCode");
        
        // Uses the helper instance shared through SyncThread instead of creating a new one.
        dbHelper=SyncThread.sharedDbHelper;
        if(!dbHelper.getReadableDatabase().isOpen())dbHelper.openDatabase();
        
        // Runs after tableCode is set, since the query is keyed by it.
        refreshTableInfo();
        
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout_title);
        // Fixes the title bar at 80 pixels high with no weight.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80,0.0f));
        layout = (LinearLayout)findViewById(R.id.table_dc_operation_form);
        layout.setBackgroundResource(R.drawable.loginform);
        
        
        Button addProductButton =(Button) findViewById(R.id.button_table_dc);
        addProductButton.setOnClickListener(new TableAddProductClickListener(this));
        Button orderListButton =(Button)findViewById(R.id.button_table_alllist);
        orderListButton.setOnClickListener(new OpenProductListClickListener(this));
        Button checkoutButton = (Button)findViewById(R.id.button_table_jz);
        
        // The checkout button's label comes from loginform.loginMode, not from the layout.
        checkoutButton.setText(loginform.loginMode);
        checkoutButton.setOnClickListener(new CheckoutClickListener(this));
        Button returnButton = (Button)findViewById(R.id.button_table_dc_operation_return);
        returnButton.setOnClickListener(new FinishOperationClickListener(this));
        
        returnButton.setTextSize(loginform.fontSize);
		checkoutButton.setTextSize(loginform.fontSize);
		orderListButton.setTextSize(loginform.fontSize);
		addProductButton.setTextSize(loginform.fontSize);
		
        // A weight of 1.0 on each of the four buttons makes them share the row width equally; the
        // height comes from loginform.buttonHeight.
        checkoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        orderListButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        addProductButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        
      //如果屏幕高分辩率大于1000时，启用高清图片
        if(loginform.screenWidth>1000)
        {
    		LinearLayout titleL =(LinearLayout) findViewById(R.id.linearLayout_title);
    		titleL.setBackgroundResource(R.drawable.title2_1280);
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the shared helper if it is open. Other screens reopen it through their
		// isDatabaseOpen checks. Errors are printed rather than thrown, so destruction still
		// completes.
		try {
			if (this.dbHelper.getReadableDatabase().isOpen())
				dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
}
