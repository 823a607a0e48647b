/*
 * Lists the shop's tables from the shared database and offers add, edit, delete and return
 * buttons. It reuses the general main layout and relabels its title and column headers.
 * tableCursor holds the current query result, and each TableInfoAdapter is built after that cursor
 * is assigned. When any child screen returns, onActivityResult closes the old cursor, queries
 * again and installs a fresh adapter, so additions, edits and deletions appear without restarting
 * the screen.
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

import app.net.SyncThread;

public class table_info_list extends Activity {
    private ListView tableListView;
    
    TableInfoAdapter tableAdapter;
    
    /**
     * Replaced on each re-query; the previous cursor is closed first so cursors do not accumulate.
     */
    Cursor tableCursor;
    DcDatabaseHelper dbHelper=null;
    /**
     * Starts at -1; no method of this class changes it.
     */
    int selectedPosition = -1;

    
    /**
     * Placeholder that onCreate overwrites with loginform.screenWidth before it is used for the
     * name column width.
     */
    int screenWidth=800;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// The child screen may have closed the shared helper in its onDestroy, so it is reopened
    	// before querying.
    	if(!DcDatabaseHelper.isDatabaseOpen())dbHelper.openDatabase();
    	try{
    		// The null check covers a cursor that was never assigned; a failure while closing is
    		// only printed, so the re-query still runs.
    		if(tableCursor!=null)tableCursor.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	tableCursor=dbHelper.queryShopTables();
        // The adapter is built only after tableCursor holds the new result, and is then set on the
        // list to replace the old one.
        tableAdapter=new TableInfoAdapter(table_info_list.this);
        tableListView.setAdapter(tableAdapter);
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
        
        // Normally tableCursor is still null here, so this only guards against a leftover cursor.
        try{
    		if(tableCursor!=null)tableCursor.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        // Queried before the adapter is created at the next step.
        tableCursor=dbHelper.queryShopTables();
        
        tableListView=(ListView)findViewById(R.id.listView_tablelist);
        tableAdapter=new TableInfoAdapter(table_info_list.this);
        tableListView.setAdapter(tableAdapter);
        tableListView.setOnItemClickListener(new TableItemClickListener(this));
        
        tableListView.setOnItemSelectedListener(new TableItemSelectedListener(this));
        
        // The shared layout's add button row, like the change and delete buttons, is made visible
        // explicitly for this screen.
        LinearLayout addprodL = (LinearLayout)findViewById(R.id.linearLayout_main_addprod);
        addprodL.setVisibility(View.VISIBLE);
        Button addprodBt=(Button)findViewById(R.id.button_table_addproduct);
        addprodBt.setText("添加");
        addprodBt.setOnClickListener(new AddTableClickListener(this));
        Button changeBt=(Button)findViewById(R.id.button_table_change);
        changeBt.setVisibility(View.VISIBLE);
        Button delBt=(Button)findViewById(R.id.button_table_delete);
        delBt.setVisibility(View.VISIBLE);
        Button retBt=(Button)findViewById(R.id.button_table_return);
        retBt.setOnClickListener(new TableListCloseClickListener(this));
        
        changeBt.setOnClickListener(new EditTableClickListener(this));
        delBt.setOnClickListener(new DeleteTableClickListener(this));
        
		addprodBt.setTextSize(loginform.fontSize);
		changeBt.setTextSize(loginform.fontSize);
		delBt.setTextSize(loginform.fontSize);
		retBt.setTextSize(loginform.fontSize);
        
        addprodBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        changeBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        delBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        retBt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        
        
        TextView tx=(TextView)findViewById(R.id.textView_main_title);
        tx.setText("桌位列表");
        
        
        tx=(TextView)findViewById(R.id.textView_main_name);
        tx.setText("台名");
        screenWidth=loginform.screenWidth;
        // The name column takes the screen width minus 200 px; for example, 800 gives 600 px,
        // leaving 200 px for the number and guest count columns.
        tx.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - 200, LinearLayout.LayoutParams.MATCH_PARENT));
        tx=(TextView)findViewById(R.id.textView_main_Amount);
        tx.setText("台号");
        tx=(TextView)findViewById(R.id.textView_main_allmoney);
        tx.setText("人数");

        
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
			// Any exception here, including a null cursor, is caught and printed so that the
			// helper below is still closed.
			this.tableCursor.close();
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
