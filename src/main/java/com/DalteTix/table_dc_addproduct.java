/*
 * Lets the user pick dishes for a table: a gallery of categories above a grid of the selected
 * category's products, both fed by cursors from the shared database helper. onCreate takes the
 * table code and unpaid order id (KTID) from the intent and falls back to looking up the table's
 * unpaid order, then loads the first category's products. onActivityResult repeats that lookup for
 * as long as no order id is known. Listener objects receive the activity itself for category,
 * product, return and close clicks, and onDestroy closes both cursors and the helper.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import app.net.SyncThread;

public class table_dc_addproduct extends Activity {
	
	DcDatabaseHelper dbHelper=null;
	private Gallery categoryGallery;
    GridView productGrid;
	Cursor categoryCursor,productCursor;
	
	/**
	 * tableCode and ktId start as "" and -1, the values onCreate treats as not yet set.
	 */
	String tableCode="";
	float amount=0;
	int ktId=-1;
	String categoryCode="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!DcDatabaseHelper.isDatabaseOpen())
			dbHelper.openDatabase();
		// Only while no order id is known: the table's first unpaid order, if one now exists,
		// supplies KTID.
		if(ktId<=0){
			Cursor unpaidCur=dbHelper.queryUnpaidOrderByTable(tableCode);
			if(unpaidCur.getCount()>0){
				unpaidCur.moveToFirst();
				ktId=unpaidCur.getInt(unpaidCur.getColumnIndex("KTID"));
			}
			unpaidCur.close();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //移除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//这行为移除状态栏

        setContentView(R.layout.product_list);
        
        dbHelper=SyncThread.sharedDbHelper;
        if (!dbHelper.getReadableDatabase().isOpen())
            dbHelper.openDatabase();
        
        Intent intent=getIntent();
        if(tableCode.length()<=0)
        	tableCode=intent.getStringExtra("TableCode");
        if(ktId==-1){
        	// A missing extra gives 0, which, like any non-positive id, triggers the lookup of the
        	// table's unpaid order; if none exists, ktId keeps that value.
        	ktId=intent.getIntExtra("KTID",0);
        	if(ktId<=0){
				Cursor unpaidCur=dbHelper.queryUnpaidOrderByTable(tableCode);
				if(unpaidCur.getCount()>0){
					unpaidCur.moveToFirst();
					ktId=unpaidCur.getInt(unpaidCur.getColumnIndex("KTID"));
				}
				unpaidCur.close();
        	}
        }

        productGrid = (GridView) this.findViewById(R.id.gridView_prod_list);
		// Show mode 1 uses a three-column grid with 5-pixel gaps; other modes keep the layout's
		// own settings.
		if(loginform.showMode==1){
			productGrid.setNumColumns(3);
			productGrid.setHorizontalSpacing(5);
			productGrid.setVerticalSpacing(5);
		}
        categoryCursor=dbHelper.queryCategories();
        
        try {
			if(productCursor!=null)productCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The first category is preselected and its CategoryNO kept in categoryCode; with no
        // categories, products are queried with an empty code.
        if(categoryCursor.getCount()>0){
        	categoryCursor.moveToFirst();
        	categoryCode=categoryCursor.getString(categoryCursor.getColumnIndex("CategoryNO"));
        	productCursor=dbHelper.queryProductsByCategory(categoryCode);
        }
        else{
        	productCursor=dbHelper.queryProductsByCategory("");
        }

		categoryGallery = (Gallery) this.findViewById(R.id.gallery_prodcategory_two);

		categoryGallery.setAdapter(new CategoryGridAdapter(this));

		productGrid.setAdapter(new ProductGridAdapter(this));
		
		categoryGallery.setOnItemClickListener(new TableCategoryClickListener(this));
		productGrid.setOnItemClickListener(new ProductGridClickListener(this));


		Button btn_Close=(Button)findViewById(R.id.button_product_list_return);
		btn_Close.setOnClickListener(new ProductCloseListener(this));
		
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.linearLayout_product_list_line);
		
		// A button for the dishes already ordered is created in code and inserted at index 1 of
		// the bottom row, 200 pixels wide with weight 0.
		Button bt_returnprod=new Button(layout.getContext());
		bt_returnprod.setText("显示已点菜");
		bt_returnprod.setTextSize(loginform.fontSize);
		bt_returnprod.setBackgroundResource(R.drawable.xjbutton);
		bt_returnprod.setTextColor(Color.BLACK);
		LayoutParams flp=new LayoutParams(200, LayoutParams.FILL_PARENT,0);
		bt_returnprod.setLayoutParams(flp);
		layout.addView(bt_returnprod,1);
		bt_returnprod.setOnClickListener(new ProductReturnListener(this));
		
		btn_Close.setTextSize(loginform.fontSize);
		flp=new LayoutParams(100, LayoutParams.FILL_PARENT,0);
		btn_Close.setLayoutParams(flp);
		
		// The whole row is set 4 pixels taller than loginform.buttonHeight.
		LayoutParams flp1=new LayoutParams(LayoutParams.FILL_PARENT, loginform.buttonHeight+4, 0);
		layout.setLayoutParams(flp1);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(productCursor!=null)productCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(categoryCursor!=null)categoryCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Closing the shared helper here means the next screen must reopen it, which the
			// screens shown do through isOpen checks.
			if (dbHelper.getReadableDatabase().isOpen()) {
				dbHelper.close();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
