/*
 * Creates a new category or edits an existing one. onCreate reads the CategoryNO extra: when it is
 * non-empty, that row is loaded into the form and the code field is locked, otherwise the form
 * starts blank. saveCategory is run by the save listener. It checks that code and name are filled
 * in, rejects a new code that already exists, then inserts or updates the row and finishes.
 * onDestroy closes the shared database helper, which the list screen reopens when it regains
 * control.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import app.net.SyncThread;

public class category_info_set extends Activity {

	EditText ipEdit;
	EditText codeEdit;
	EditText nameEdit;
	DcDatabaseHelper dbHelper=null;
	/**
	 * An empty value means a new category is being created. Otherwise it holds the number of the
	 * category under edit, taken from the intent in onCreate.
	 */
	String categoryNo="";

	// Validates the input, then inserts a new category or updates the one being edited
	void saveCategory(){
		// The code is checked before the name, so when both are empty only the code message
		// appears and nothing is saved.
		if(codeEdit.getText().toString().length()<=0){
			Toast.makeText(this, "请输入菜类号!", Toast.LENGTH_SHORT).show();
			codeEdit.setSelectAllOnFocus(true);
		}else if(nameEdit.getText().toString().length()<=0){
			Toast.makeText(this, "请输入菜类名!", Toast.LENGTH_SHORT).show();
			nameEdit.setSelectAllOnFocus(true);
		}else{
			// Duplicates are checked only for new entries. When editing, the code field is
			// disabled and categoryNo is used as the key.
			if(categoryNo.length()<=0){
				Cursor cursor=dbHelper.queryCategory(codeEdit.getText().toString());
				if(cursor.getCount()>0){
					Toast.makeText(this, "您输入的菜类号已经存在!", Toast.LENGTH_SHORT).show();
					codeEdit.setSelectAllOnFocus(true);
					// The lookup cursor is closed before returning, and after the check on the
					// path that continues.
					cursor.close();
					return;
				}
				cursor.close();
			}
			if(categoryNo.length()<=0){
				dbHelper.insertCategory(codeEdit.getText().toString(), nameEdit.getText().toString(), ipEdit.getText().toString().trim());
			}else{
				// The update is keyed on categoryNo rather than the code field text, and only the
				// name and the trimmed address are changed.
				DcDatabaseHelper.updateCategory(categoryNo, nameEdit.getText().toString(), ipEdit.getText().toString().trim());
			}
			// finish runs only after a successful insert or update. Failed checks keep the form
			// open.
			finish();
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题 
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    	// The window is sized two pixels smaller than the screen in each dimension.
    	getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
    	setContentView(R.layout.category_info_set);
    	categoryNo = getIntent().getStringExtra("CategoryNO");    
		dbHelper=SyncThread.sharedDbHelper;
		if(!dbHelper.getReadableDatabase().isOpen()){
			dbHelper.openDatabase();
		}
    	codeEdit=(EditText)findViewById(R.id.editText_categor_info_code);
    	nameEdit=(EditText)findViewById(R.id.editText_category_info_name);
    	ipEdit=(EditText)findViewById(R.id.editText_category_info_set_ipaddress);
		codeEdit.setOnKeyListener(new CategoryEnterFocusListener(this));
    	nameEdit.setOnKeyListener(new CategoryEnterKeyListener(this));
    	// A non-empty number means edit mode: the row is loaded, and if no row matches, the form
    	// stays blank.
    	if(categoryNo.length()>0){
    		Cursor cursor=dbHelper.queryCategory(categoryNo);
    		if(cursor.getCount()>0){
    			cursor.moveToFirst();
    			codeEdit.setText(cursor.getString(cursor.getColumnIndex("CategoryNO")));
    			codeEdit.setEnabled(false);
    			// The name column is read as a blob and decoded as UTF-8. If decoding fails, the
    			// field shows the fixed fallback text, and the result is trimmed.
    			byte[] tempBytes=cursor.getBlob(cursor.getColumnIndex("CategoryName"));
    			String tempStr="";
    	  		try{
    	  			tempStr=new String(tempBytes,"utf-8");
    	  		}catch(Exception ex1){ex1.printStackTrace();tempStr="类名取失败";}
    			nameEdit.setText(tempStr.trim());
    			// The TEXT_EMU1 column fills the address field, which saveCategory writes back
    			// trimmed.
    			ipEdit.setText(cursor.getString(cursor.getColumnIndex("TEXT_EMU1")));
    		}
    		cursor.close();
    	}
    	Button button_category_info_set_ok=(Button)findViewById(R.id.button_category_info_set_ok);
    	button_category_info_set_ok.setOnClickListener(new CategoryInfoSaveListener(this));
    	Button button_category_info_set_cancel=(Button)findViewById(R.id.button_category_info_set_cancel);
    	button_category_info_set_cancel.setOnClickListener(new CategoryCloseClickListener(this));
    	button_category_info_set_ok.setTextSize(loginform.fontSize);
    	button_category_info_set_cancel.setTextSize(loginform.fontSize);
    	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
    	button_category_info_set_ok.setLayoutParams(params1);
    	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1); 
    	button_category_info_set_cancel.setLayoutParams(params2);
    	// Screens wider than 1000 pixels get the larger title background, as on the list screen.
    	if(loginform.screenWidth>1000){
	  		LinearLayout linearLayout_title = (LinearLayout)findViewById(R.id.linearLayout_title); 
		  	linearLayout_title.setBackgroundResource(R.drawable.title2_1280);
    	}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
    	try {
    	   	if(dbHelper.getReadableDatabase().isOpen()){
    			dbHelper.close();
    		}
    	}catch(Exception ex){ex.printStackTrace();}
	}

}
