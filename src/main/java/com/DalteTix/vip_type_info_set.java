/*
 * Lets the user add or edit one vip type on the category form layout, with its IP address row
 * removed and its labels renamed. An empty "TypeNO" extra means add mode; otherwise that type is
 * loaded, its code field is locked and its VTID is kept in typeId. The static saveVipType
 * validates both fields, rejects a duplicate code only when adding, then inserts or updates and
 * finishes. The database helper is SyncThread's shared one, opened here if needed and closed in
 * onDestroy.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class vip_type_info_set extends Activity {
	EditText typeCodeInput;
	EditText typeNameInput;

	//数据库管理器
	DcDatabaseHelper dbHelper=null;
	/**
	 * Type code from the "TypeNO" extra; empty selects add mode in both onCreate and saveVipType.
	 */
	String typeNo="";
	/**
	 * VTID of the loaded type, passed to updateVipType; it stays 0 in add mode.
	 */
	int typeId=0;

	//检查输入并保存会员类型
	static void saveVipType(vip_type_info_set activity)
	{
		// Code is checked before name; the first empty field gets a toast and nothing is saved.
		if(activity.typeCodeInput.getText().toString().length()<=0)
		{
			Toast.makeText(activity,"请输入会员类号!",Toast.LENGTH_SHORT).show();
			activity.typeCodeInput.setSelectAllOnFocus(true);
		}else if(activity.typeNameInput.getText().toString().length()<=0)
		{
			Toast.makeText(activity,"请输入会员类名!",Toast.LENGTH_SHORT).show();
			activity.typeNameInput.setSelectAllOnFocus(true);
		}else
		{
			// Only adding checks for an existing code; in edit mode, once the type is found,
			// onCreate disables the code field.
			if(activity.typeNo.length()<=0)
			{
				//新增时检查类号是否已存在
				Cursor cursor=activity.dbHelper.queryVipTypeByCode(activity.typeCodeInput.getText().toString());
				if(cursor.getCount()>0)
				{
					Toast.makeText(activity,"您输入的会员类号已经存在!",Toast.LENGTH_SHORT).show();
					activity.typeCodeInput.setSelectAllOnFocus(true);
					cursor.close();
					return;
				}
				cursor.close();
			}
			if(activity.typeNo.length()<=0)
			{
				activity.dbHelper.insertVipType(activity.typeCodeInput.getText().toString(),
						activity.typeNameInput.getText().toString());
			}else
			{
				// The update passes typeNo, the code the form was opened with, rather than the
				// field text. The two match when the type was found in onCreate, since the field
				// is then disabled.
				activity.dbHelper.updateVipType(activity.typeId,activity.typeNo,
						activity.typeNameInput.getText().toString());
			}
			// Finishing only after a write keeps the form open on any validation failure.
			activity.finish();
		}
	}
	
    @Override   
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设定界面为横向
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
       this.getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);

       this.setContentView(R.layout.category_info_set);
       
       TableLayout ipTable=(TableLayout) findViewById(R.id.tableLayout_category_info_set);
       TableRow ipTab=(TableRow)findViewById(R.id.tableRow_category_info_set_ipaddress);
       ipTable.removeView(ipTab);//去掉IP地址的输入行
       
       typeNo=this.getIntent().getStringExtra("TypeNO");
       Button okButton;
       Button cancelButton;
       
       dbHelper=app.net.SyncThread.sharedDbHelper;
       
       if(!dbHelper.getReadableDatabase().isOpen()) dbHelper.openDatabase();
       
       typeCodeInput = (EditText) findViewById(R.id.editText_categor_info_code);//获取代码文本编辑框
       typeNameInput = (EditText) findViewById(R.id.editText_category_info_name);//获取名称文本编辑框
     	
       typeCodeInput.setOnKeyListener(new TypeCodeKeyListener(this));
       typeNameInput.setOnKeyListener(new TypeNameKeyListener(this));
       
       // Edit mode: an unknown code gives an empty cursor and leaves the form blank.
       if(typeNo.length()>0)
       {
           Cursor cursor = dbHelper.queryVipTypeByCode(typeNo);
           // 当返回值不等于0 时
           if (cursor.getCount() > 0) 
           {
        	   cursor.moveToFirst();
               
        	   typeCodeInput.setText(cursor.getString(cursor.getColumnIndex("TypeCode")));
        	   typeCodeInput.setEnabled(false);

        	   typeId=cursor.getInt(cursor.getColumnIndex("VTID"));       		   

               // TypeName is read as bytes and decoded as UTF-8; any exception puts placeholder
               // text in the name field.
               byte[] blob_typename = cursor.getBlob(cursor.getColumnIndex("TypeName"));
               
        		try { 
        			String temp=new String(blob_typename,"utf-8");
        			typeNameInput.setText(temp.trim()); 
        	    } catch (Exception e) { 
        	    	e.printStackTrace();
        	    	typeNameInput.setText("类名取失败");
        	    } 
           }
           cursor.close();
       } 
      		   
       okButton=(Button)findViewById(R.id.button_category_info_set_ok);
       okButton.setOnClickListener(new TypeSaveClickListener(this));
       cancelButton=(Button)findViewById(R.id.button_category_info_set_cancel);
       cancelButton.setOnClickListener(new TypeCancelClickListener(this));
       
       okButton.setTextSize(loginform.fontSize);
       cancelButton.setTextSize(loginform.fontSize);
       okButton.setLayoutParams(new LinearLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT, 
    		   loginform.buttonHeight,1));
       cancelButton.setLayoutParams(new LinearLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT, 
    		   loginform.buttonHeight,1));
       // The category layout's labels and title are overwritten so the shared form serves vip
       // types.
       TextView title=(TextView)findViewById(R.id.textView_category_info_set_categorycode);
       title.setText("会员类型编号");
       title=(TextView)findViewById(R.id.textView_category_info_set_categoryname);
       title.setText("会员类型名称");
       title=(TextView)findViewById(R.id.textView_main_title);
       title.setText("会员类型信息设置");
	    // Screens wider than 1000 pixels get the wider title background.
	    if(loginform.screenWidth>1000)
	    {
		    LinearLayout tempLine=(LinearLayout)findViewById(R.id.linearLayout_title);
		    tempLine.setBackgroundResource(R.drawable.title2_1280);
	    }
    }
    
    @Override   
 	public void onDestroy() {
 		super.onDestroy();
 		try{
 			// Closes the shared helper on exit; the list screen reopens it in onActivityResult,
 			// and errors here are only logged.
 			if(dbHelper.getReadableDatabase().isOpen()) dbHelper.close();
 		}catch(Exception ex){
 			ex.printStackTrace();}
 	}
}
