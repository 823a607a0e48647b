/*
 * Lists members from the shared database, with add, edit, delete and return buttons, reusing the
 * main list layout. It relabels the headers for name, phone and discount, gives them fixed widths,
 * and inserts an extra card number header in code ahead of them. memberCursor holds the current
 * query result, and each VipListAdapter is built after the cursor is assigned. When any child
 * screen returns, onActivityResult closes the old cursor, queries again and installs a new adapter
 * so changes appear at once.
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

import app.net.SyncThread;

public class vip_table_info_list extends Activity {
    private ListView memberListView;
    
    VipListAdapter memberAdapter;
    
    /**
     * Replaced on each re-query after the previous cursor is closed.
     */
    Cursor memberCursor;
    DcDatabaseHelper dbHelper=null;
    /**
     * Starts at -1; no method of this class changes it.
     */
    int selectedPosition = -1;

    /**
     * Overwritten with loginform.screenWidth in onCreate before it sizes the name column.
     */
    int screenWidth=800;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// The child screen that just returned may have closed the shared helper, so it is reopened
    	// before querying.
    	if(!DcDatabaseHelper.isDatabaseOpen())dbHelper.openDatabase();
    	
    	try{
    		// The null check covers a cursor that was never assigned; a failure while closing is
    		// printed, and the re-query still runs.
    		if(memberCursor!=null)memberCursor.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	memberCursor=dbHelper.queryVips();
        // A new adapter is built after memberCursor is replaced and is then set on the list.
        memberAdapter=new VipListAdapter(vip_table_info_list.this);
        memberListView.setAdapter(memberAdapter);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        dbHelper=SyncThread.sharedDbHelper;
        if(!dbHelper.getReadableDatabase().isOpen())dbHelper.openDatabase();
        
        // Normally memberCursor is null at this point, so this only guards against a leftover
        // cursor.
        try{
    		if(memberCursor!=null)memberCursor.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        // Queried before the adapter is created at the next step.
        memberCursor=dbHelper.queryVips();
        
        memberListView=(ListView)findViewById(R.id.listView_tablelist);
        memberAdapter=new VipListAdapter(vip_table_info_list.this);
        memberListView.setAdapter(memberAdapter);
        memberListView.setOnItemClickListener(new VipItemClickListener(this));
        
        memberListView.setOnItemSelectedListener(new VipItemSelectedListener(this));
        
        // The shared layout's add button row, like the change and delete buttons, is made visible
        // explicitly here.
        LinearLayout addprodL = (LinearLayout)findViewById(R.id.linearLayout_main_addprod);
        addprodL.setVisibility(View.VISIBLE);
        Button addprodBt=(Button)findViewById(R.id.button_table_addproduct);
        addprodBt.setText("添加");
        addprodBt.setOnClickListener(new AddVipListener(this));
        Button changeBt=(Button)findViewById(R.id.button_table_change);
        changeBt.setVisibility(View.VISIBLE);
        Button delBt=(Button)findViewById(R.id.button_table_delete);
        delBt.setVisibility(View.VISIBLE);
        Button retBt=(Button)findViewById(R.id.button_table_return);
        retBt.setOnClickListener(new VipListCloseListener(this));
        
        changeBt.setOnClickListener(new EditVipListener(this));
        delBt.setOnClickListener(new DeleteVipListener(this));
        
		addprodBt.setTextSize(loginform.fontSize);
		changeBt.setTextSize(loginform.fontSize);
		delBt.setTextSize(loginform.fontSize);
		retBt.setTextSize(loginform.fontSize);
        
        addprodBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        changeBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        delBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        retBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        
        
        TextView tx=(TextView)findViewById(R.id.textView_main_title);
        tx.setText("会员列表");
        
        tx=(TextView)findViewById(R.id.textView_main_name);
        tx.setText("会员姓名");
        screenWidth=loginform.screenWidth;
        // The name column takes the screen width minus 490 px, which equals the fixed 220 px
        // phone, 120 px discount and 150 px card columns; for example, 800 leaves 310 px.
        tx.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - 490, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView telHeader=(TextView)findViewById(R.id.textView_main_Amount);
        telHeader.setText("联系电话");
        // A weight of 0 keeps this header at exactly 220 px instead of stretching it.
        telHeader.setLayoutParams(new LinearLayout.LayoutParams(220, LinearLayout.LayoutParams.MATCH_PARENT,0.0f));
        TextView discountHeader=(TextView)findViewById(R.id.textView_main_allmoney);
        discountHeader.setText("享受拆数");
        discountHeader.setLayoutParams(new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT,0.0f));
        
        LinearLayout tList= (LinearLayout)findViewById(R.id.linearLayout_main_list_tital);
        
        // The card number header exists only in this screen, so it is created in code inside the
        // header row.
        TextView nCardNO=new TextView(tList.getContext());
        nCardNO.setText("卡号");
        nCardNO.setLayoutParams(new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT));
        nCardNO.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        nCardNO.setBackgroundColor(Color.DKGRAY);
        // Takes its text colors from the name header so the new column matches the others.
        nCardNO.setTextColor(tx.getTextColors());
        // All four headers get the same dark gray background so the added column blends into the
        // row.
        discountHeader.setBackgroundColor(Color.DKGRAY);
        telHeader.setBackgroundColor(Color.DKGRAY);
        tx.setBackgroundColor(Color.DKGRAY);
        
        // Index 0 places the card number column before the name column.
        tList.addView(nCardNO, 0);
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
		try {
			// A null cursor or failed close is caught and printed so the helper below still gets
			// closed.
			this.memberCursor.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		try {
			// Closes the shared helper; other screens reopen it before their next query.
			if (this.dbHelper.getReadableDatabase().isOpen())
				dbHelper.close();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
