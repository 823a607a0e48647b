/*
 * Lets the user add or edit one vip member: an empty "VipCode" extra means a new member, otherwise
 * that member's row fills the form and its code field is locked. onCreate loads the vip types into
 * parallel arrays behind the spinner and wires key, spinner and button listeners, each of which
 * receives this activity. saveVipInfo validates the form, rejects a duplicate code only when
 * adding, then inserts or updates through the shared database helper and finishes. The helper
 * comes from SyncThread, is opened here if closed, and is closed in onDestroy.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

public class vip_table_info_set extends Activity {
	EditText vipCodeInput;
	EditText vipNameInput;
	Spinner  typeSpinner;
	EditText vipTelInput;
	EditText discountInput;

	/**
	 * Parallel arrays filled in onCreate with one entry per type row, so spinner position i maps
	 * to typeNames[i], typeCodes[i] and typeIds[i].
	 */
	private String[] typeNames;
	String[] typeCodes;
	int[] typeIds;
	private ArrayAdapter   typeAdapter;
	//数据库管理器
	DcDatabaseHelper dbHelper=null;
	/**
	 * Member code from the "VipCode" extra; empty means add mode, non-empty means edit mode, and
	 * saveVipInfo branches on it twice.
	 */
	String vipCode="";
	/**
	 * VTID and trimmed code of the chosen type; saveVipInfo refuses to save while typeCode is
	 * empty.
	 */
	int    typeId=0;
	String typeCode="";
	/**
	 * VIPID of the loaded member, used only by updateVip; it stays 0 in add mode.
	 */
	int    vipId=0;

	//检查输入并保存会员信息
	static void saveVipInfo(vip_table_info_set activity)
	{
		// Checks run in the order type, card code, name, discount; the first failure shows one
		// toast and nothing is saved.
		if(activity.typeCode.length()<=0)
		{
			Toast.makeText(activity,"请输入会员类型",Toast.LENGTH_SHORT).show();
			activity.typeSpinner.requestFocus();
		}else if(activity.vipCodeInput.getText().toString().length()<=0)
		{
			Toast.makeText(activity,"请输入会员卡号!",Toast.LENGTH_SHORT).show();
			activity.vipCodeInput.setSelectAllOnFocus(true);
		}else if(activity.vipNameInput.getText().toString().length()<=0)
		{
			Toast.makeText(activity,"请输入会员姓名!",Toast.LENGTH_SHORT).show();
			activity.vipNameInput.setSelectAllOnFocus(true);
		}else
		{
			try {
				// Parsed only to validate: for example, "0.85" passes while "abc" shows the toast
				// and returns. The value is parsed again for the insert or update.
				Float.parseFloat(activity.discountInput.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity,"请输入正确的折扣!",Toast.LENGTH_SHORT).show();
				activity.discountInput.setSelectAllOnFocus(true);
				return;
			}
			// Duplicate codes are checked only when adding; in edit mode, once the member is
			// found, onCreate disables the code field so the code cannot change.
			if(activity.vipCode.length()<=0)
			{
				//新增时检查卡号是否已存在
				Cursor cursor=activity.dbHelper.queryVipByCode(activity.vipCodeInput.getText().toString());
				if(cursor.getCount()>0)
				{
					Toast.makeText(activity,"您输入的会员卡号已经存在!",Toast.LENGTH_SHORT).show();
					activity.vipCodeInput.setSelectAllOnFocus(true);
					cursor.close();
					return;
				}
				cursor.close();
			}
			// Reopens the shared database before writing if it was closed since onCreate.
			if(!activity.dbHelper.getReadableDatabase().isOpen()) activity.dbHelper.openDatabase();
			if(activity.vipCode.length()<=0)
			{
				activity.dbHelper.insertVip(activity.typeId,activity.vipCodeInput.getText().toString(),
						activity.vipNameInput.getText().toString(),"",activity.vipTelInput.getText().toString(),
						"",Float.parseFloat(activity.discountInput.getText().toString()));
			}else
			{
				activity.dbHelper.updateVip(activity.vipId,activity.typeId,activity.vipCodeInput.getText().toString(),
						activity.vipNameInput.getText().toString(),"",activity.vipTelInput.getText().toString(),
						"",Float.parseFloat(activity.discountInput.getText().toString()));
			}
			// The form closes only after a write; every validation failure leaves it open for
			// correction.
			activity.finish();
		}
	}
	
    @Override   
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设定界面为横向
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      // Sizes the window to loginform's screen size minus 2 pixels in each direction.
      this.getWindow().setLayout(loginform.screenWidth-2, loginform.screenHeight-2);
       
       this.setContentView(R.layout.vip_table_info_set);
       
       vipCode=this.getIntent().getStringExtra("VipCode");
       Button okButton;
       Button cancelButton;
       
       // The helper is the shared instance held by SyncThread, so closing it in onDestroy closes
       // it for every screen holding that reference.
       dbHelper=app.net.SyncThread.sharedDbHelper;
       
       if(!dbHelper.getReadableDatabase().isOpen()) dbHelper.openDatabase();
       
       vipCodeInput = (EditText) findViewById(R.id.editText_vip_table_info_vipcode);//会员编号
       vipNameInput = (EditText) findViewById(R.id.editText_vip_table_info_set_vipname);//会员姓名
       typeSpinner = (Spinner)findViewById(R.id.spinner_vip_table_info_set_typecode);//类型名称
       vipTelInput  = (EditText) findViewById(R.id.edittext_vip_table_info_viptel);//电话 
       discountInput = (EditText) findViewById(R.id.editText_vip_table_info_set_discount);//折扣
       
       vipCodeInput.setOnKeyListener(new VipCodeKeyListener(this));
       vipNameInput.setOnKeyListener(new VipNameKeyListener(this));
       vipTelInput.setOnKeyListener(new VipTelKeyListener(this));
       discountInput.setOnKeyListener(new VipDiscountKeyListener(this));
       
       Cursor cursor=dbHelper.queryVipTypes();
       typeNames=new String[cursor.getCount()];
       typeCodes=new String[cursor.getCount()];
       typeIds=new int[cursor.getCount()];
       
       for(int i=0;i<cursor.getCount();i++)
       {
    	   cursor.moveToPosition(i);
    	   // A row with TypeCode "01" and TypeName "Gold" shows as "01       Gold", while
    	   // typeCodes keeps the trimmed "01" and typeIds keeps its VTID.
    	   typeNames[i]=(cursor.getString(cursor.getColumnIndex("TypeCode"))+"       "+cursor.getString(cursor.getColumnIndex("TypeName")));
    	   typeCodes[i]=(cursor.getString(cursor.getColumnIndex("TypeCode"))).trim();//类型代码
    	   typeIds[i]=cursor.getInt(cursor.getColumnIndex("VTID"));					 //类型VTID
       }
       cursor.close();
       //初始化会员类型下拉列表
       typeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,typeNames);
       typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       typeSpinner.setAdapter(typeAdapter);
       
	   typeSpinner.setOnItemSelectedListener(new TypeSpinnerSelectListener(this));
       
       // Edit mode: if no member has this code, the cursor is empty and the form stays blank.
       if(vipCode.length()>0)
       {
           Cursor vipCursor = dbHelper.queryVipByCode(vipCode);
           // 当返回值不等于0 时
           if (vipCursor.getCount() > 0) 
           {
               vipCursor.moveToFirst();
               
       		   vipCodeInput.setText(vipCursor.getString(vipCursor.getColumnIndex("VipCode")));//会员编号
       		   vipCodeInput.setEnabled(false);

       		   vipId=vipCursor.getInt(vipCursor.getColumnIndex("VIPID")); //会员ID
       		   
       		   // This local shadows the field; the loop picks the spinner row whose VTID matches
       		   // and sets typeCode and this.typeId, leaving them unset when no row matches.
       		   int typeId=vipCursor.getInt(vipCursor.getColumnIndex("VTID"));
               for(int i=0;i<typeCodes.length;i++)
               {
            	   if(typeId==typeIds[i])
            	   {
            		   typeSpinner.setSelection(i); 
            		   typeCode=typeCodes[i];
            		   this.typeId=typeIds[i]; 
            		   break;
            	   }    	   
               }
           		vipTelInput.setText(vipCursor.getString(vipCursor.getColumnIndex("VipTel")));
        		discountInput.setText(vipCursor.getString(vipCursor.getColumnIndex("VipDiscount")));

               // VipName is read as bytes and decoded as UTF-8; any exception there puts
               // placeholder text in the name field.
               byte[] blob_vipname = vipCursor.getBlob(vipCursor.getColumnIndex("VipName"));
               
        		try { 
        			String temp=new String(blob_vipname,"utf-8");
        			vipNameInput.setText(temp.trim()); 
        	    } catch (Exception e) { 
        	    	e.printStackTrace();
        	    	vipNameInput.setText("会员名取失败");
        	    } 
           }
           vipCursor.close();
       } 
      		   
       okButton=(Button)findViewById(R.id.button_vip_table_info_set_ok);
       okButton.setOnClickListener(new VipSaveClickListener(this));
       cancelButton=(Button)findViewById(R.id.button_vip_table_info_set_cancel);
       cancelButton.setOnClickListener(new VipCancelClickListener(this));
       
       okButton.setTextSize(loginform.fontSize);
       cancelButton.setTextSize(loginform.fontSize);
       // Weight 1 on both buttons lets them share the row's spare width equally, at loginform's
       // button height.
       okButton.setLayoutParams(new LinearLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT, 
    		   loginform.buttonHeight,1));
       cancelButton.setLayoutParams(new LinearLayout.LayoutParams(
    		   LinearLayout.LayoutParams.WRAP_CONTENT, 
    		   loginform.buttonHeight,1));     
       
	    // Screens wider than 1000 pixels get the wider title background.
	    if(loginform.screenWidth>1000)
	    {
		    LinearLayout tempLine=(LinearLayout)findViewById(R.id.linearLayout_title);
		    tempLine.setBackgroundResource(R.drawable.title2_1280);
	    }
    }
    
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	super.onActivityResult(requestCode, resultCode, data);
     }
    
    @Override   
 	public void onDestroy() {
 		super.onDestroy();
 		try{
 			// Closes the shared helper on exit; the other screens shown reopen it when they find
 			// it closed, and any error here is only logged.
 			if(dbHelper.getReadableDatabase().isOpen()) dbHelper.close();
 		}catch(Exception ex){
 			ex.printStackTrace();}
 	}
}
