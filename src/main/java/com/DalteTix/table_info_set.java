/*
 * Form for adding or editing one shop table: number, name and guest count. A non-empty "TableNO"
 * extra means edit mode. The row is then loaded, the number field is locked, and saving updates
 * that row. Otherwise saving first rejects a number already in use and then inserts. The form
 * closes only after a successful insert or update.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.net.SyncThread;

public class table_info_set extends Activity {
	DcDatabaseHelper dbHelper=null;
	/**
	 * Empty means add mode; otherwise it holds the number of the table being edited, which is also
	 * the key that updateShopTable uses.
	 */
	String tableNo="";
	
	EditText tableNoEdit;
	EditText tableNameEdit;
	EditText manCountEdit;

	// Validates the input, then adds a new table or updates the one being edited
	void saveTableInfo() {
		// A blank number, name or guest count only shows a toast and selects the field, and the
		// form stays open.
		if (tableNoEdit.getText().toString().length() <= 0) {
			Toast.makeText(this, "请输入菜桌号!", Toast.LENGTH_SHORT).show();
			tableNoEdit.setSelectAllOnFocus(true);
		} else if (tableNameEdit.getText().toString().length() <= 0) {
			Toast.makeText(this, "请输入菜桌名!", Toast.LENGTH_SHORT).show();
			tableNameEdit.setSelectAllOnFocus(true);
		} else if (manCountEdit.getText().toString().length() <= 0) {
			Toast.makeText(this, "请输入人数!", Toast.LENGTH_SHORT).show();
			manCountEdit.setSelectAllOnFocus(true);
		} else {
			// The duplicate check runs only in add mode, because in edit mode the number field is
			// disabled and cannot change.
			if (tableNo.length() <= 0) {
				Cursor qurCr=dbHelper.queryShopTable(tableNoEdit.getText().toString());
				// Any existing row with this number blocks the insert; the cursor is closed before
				// the early return.
				if (qurCr.getCount() > 0) {
					Toast.makeText(this, "您输入的桌号已经存在!", Toast.LENGTH_SHORT).show();
					tableNoEdit.setSelectAllOnFocus(true);
					qurCr.close();
					return;
				}
				qurCr.close();
			}
			if (tableNo.length() <= 0) {
				dbHelper.insertShopTable(tableNoEdit.getText().toString(), tableNameEdit.getText().toString(),
						Integer.parseInt(manCountEdit.getText().toString()));
			} else {
				// Called statically and keyed by the original tableNo, so only the name and guest
				// count are updated.
				DcDatabaseHelper.updateShopTable(tableNo, tableNameEdit.getText().toString(),
						Integer.parseInt(manCountEdit.getText().toString()));
			}
			// Reached only after a successful save, so a rejected input keeps the form open.
			finish();
		}
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕横向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Sizes the window 2 px smaller than the screen in each direction; for example, 800x480
        // gives 798x478.
        this.getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
        
        setContentView(R.layout.table_info_set);
        
        Intent activitypara=this.getIntent();
        tableNo=activitypara.getStringExtra("TableNO");
        
        dbHelper=SyncThread.sharedDbHelper;
        if(!dbHelper.getReadableDatabase().isOpen())dbHelper.openDatabase();
        
        tableNoEdit=(EditText) findViewById(R.id.editText_table_info_tableno);
        tableNameEdit=(EditText) findViewById(R.id.editText_table_info_name);
        manCountEdit=(EditText) findViewById(R.id.editText_table_info_mans);
        
        tableNoEdit.setOnKeyListener(new TableNoKeyListener(this));
        tableNameEdit.setOnKeyListener(new TableNameKeyListener(this)); 
        manCountEdit.setOnKeyListener(new TableMansKeyListener(this)); 
        // In edit mode the fields are filled from the stored row; if no row matches, they stay
        // empty.
        if(tableNo.length()>0){
        	Cursor qurCr=dbHelper.queryShopTable(tableNo);
        	if(qurCr.getCount()>0){
        		qurCr.moveToFirst();
        		tableNoEdit.setText(qurCr.getString(qurCr.getColumnIndex("TableNO")));
        		// Locked so the key used for the update cannot be edited.
        		tableNoEdit.setEnabled(false);
        		// TableName is read as a blob and decoded as UTF-8. Any exception, such as one
        		// caused by a null blob, leaves a placeholder text instead.
        		byte[] fieldBytes=qurCr.getBlob(qurCr.getColumnIndex("TableName"));
        		String fieldValue="";
        		try {
    				fieldValue=new String(fieldBytes,"utf-8");	
    			} catch (Exception e) {
    				e.printStackTrace();
    				fieldValue="桌名取失败";
    			}
        		// Trimmed to drop any padding stored with the name.
        		tableNameEdit.setText(fieldValue.trim());
        		
        		manCountEdit.setText(qurCr.getString(qurCr.getColumnIndex("Mans")));
        	}
        	qurCr.close();
        
        }
        
        
        Button okButton=(Button) findViewById(R.id.button_table_info_set_ok);
        okButton.setOnClickListener(new TableInfoSaveClickListener(this));
        Button cancelButton=(Button) findViewById(R.id.button_table_info_set_cancel);
        cancelButton.setOnClickListener(new TableInfoCancelClickListener(this));
        
        
        okButton.setTextSize(loginform.fontSize);
		cancelButton.setTextSize(loginform.fontSize);
        
        okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight,1.0f));
        
        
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
			// Closes the shared helper if it is open; other screens reopen it before their next
			// query.
			if (this.dbHelper.getReadableDatabase().isOpen())
				dbHelper.close();
		} catch (Exception e) {

				e.printStackTrace();
			
		}

	}
}
