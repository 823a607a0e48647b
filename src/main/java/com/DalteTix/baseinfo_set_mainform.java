/*
 * Base-data menu screen, full-screen and locked to landscape. It hands its buttons to listener
 * objects built with this activity, and shows a record count for each data table. refreshCounts
 * runs in onCreate and again each time a launched activity returns, so changes made there appear
 * here. Most counts come from the database helper shared through SyncThread, and the user count
 * from a separate loginform.db.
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
import android.widget.Toast;

import app.net.SyncThread;

import com.dalvarel.ConfigDbHelper;

public class baseinfo_set_mainform extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Counts are refreshed on every return, whatever the request or result code.
		refreshCounts();
		super.onActivityResult(requestCode, resultCode, data);
	}
	/** 刷新记录条数 */
	private void refreshCounts() {
		// One try covers every query, so a failure stops the remaining counts, leaves earlier
		// labels set and shows the exception text in a toast.
		try {
			TextView categoryCountText = (TextView) findViewById(R.id.textView_info_set_category);
			TextView productCountText = (TextView) findViewById(R.id.textView_info_set_product);
			TextView tableCountText = (TextView) findViewById(R.id.textView_info_set_table);
			TextView userCountText = (TextView) findViewById(R.id.textView_info_set_userlogin);
			TextView vipTypeCountText = (TextView) findViewById(R.id.textView_baseinfo_set_mainform_viptype);
			TextView vipCountText = (TextView) findViewById(R.id.textView_baseinfo_set_mainform_viptable);
			TextView reportCountText = (TextView) findViewById(R.id.textView_baseinfo_mainform_report);
			// 打开数据库连接
			DcDatabaseHelper dbHelper = SyncThread.sharedDbHelper;
			// The helper is shared through SyncThread, so this screen reads the same database the
			// sync fills, and it is not closed here.
			if (!dbHelper.getReadableDatabase().isOpen()) {
				dbHelper.openDatabase();
			}
			dbHelper.openDatabase();
			// 分类条目数
			Cursor countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From DC_Category",
							null);
			// Count(0) returns exactly one row even for an empty table, so column 0 always holds
			// the count, and an empty table shows "总数量:0".
			countCursor.moveToFirst();
			categoryCountText.setText("总数量:"
					+ countCursor.getInt(0));
			// Each cursor is closed before countCursor is reused for the next query.
			countCursor.close();

			countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From BS_Product",
							null);
			countCursor.moveToFirst();
			productCountText.setText("总数量:"
					+ countCursor.getInt(0));
			countCursor.close();

			// 配置桌号条目数
			countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From DC_ShopTable",
							null);
			countCursor.moveToFirst();
			tableCountText.setText("总数量:"
					+ countCursor.getInt(0));
			countCursor.close();
			// 会员类型条目数
			countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From Vip_Type",
							null);
			countCursor.moveToFirst();
			vipTypeCountText.setText("总数量:"
					+ countCursor.getInt(0));
			countCursor.close();
			// 会员条目数
			countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From Vip_Table",
							null);
			countCursor.moveToFirst();
			vipCountText.setText("总数量:"
					+ countCursor.getInt(0));
			countCursor.close();
			// 报表条目数
			countCursor = dbHelper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From DC_KTTable Where INT_EMU1=1",
							null);
			countCursor.moveToFirst();
			reportCountText.setText("总数量:"
					+ countCursor.getInt(0));
			countCursor.close();
			// 用户信息总数
			ConfigDbHelper helper = new ConfigDbHelper(this, "loginform.db", 2);
			countCursor = helper
					.getReadableDatabase()
					.rawQuery(
							"Select Count(0) As RECount From Sys_User",
							null);
			countCursor.moveToFirst();
			userCountText
					.setText("总数量:"
							+ countCursor.getInt(0));
			countCursor.close();
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.baseinfo_set_mainform);
		// A screen wider than 1000 px gets the 1280 title background.
		if (loginform.screenWidth > 1000) {
			LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout01);
			linearLayout1.setBackgroundResource(R.drawable.title2_1280);
		}
		Button button = (Button) findViewById(R.id.button_info_set_category);
		button.setOnClickListener(new OpenCategoryListClickListener(this));
		// 桌户
		button = (Button) findViewById(R.id.button_info_set_table);
		button.setOnClickListener(new TableListOpener(this));
		// 产品
		button = (Button) findViewById(R.id.button_info_set_product);
		button.setOnClickListener(new ProductListOpener(this));
		// 用户
		button = (Button) findViewById(R.id.button_info_set_userlogin);
		button.setOnClickListener(new LoginUserListOpener(this));
		// 配置信息
		button = (Button) findViewById(R.id.button_baseinfo_set_mainform_config_info);
		button.setOnClickListener(new ConfigSetOpener(this));
		// 会员类型
		button = (Button) findViewById(R.id.button_baseinfo_set_mainform_viptype);
		button.setOnClickListener(new OpenVipTypeListClickListener(this));
		// 会员配置
		button = (Button) findViewById(R.id.button_baseinfo_set_mainfor_viptable);
		button.setOnClickListener(new ShowVipListClickListener(this));
		// 报表
		button = (Button) findViewById(R.id.button_baseinfo_mainform_reaport);
		button.setOnClickListener(new OpenReportListClickListener(this));
		// 分类报表
		button = (Button) findViewById(R.id.button_baseinfo_mainform_reaport_category);
		button.setOnClickListener(new OpenCategoryReportClickListener(this));
		// 产品报表
		button = (Button) findViewById(R.id.button_baseinfo_mainform_reaport_product);
		button.setOnClickListener(new OpenProductReportClickListener(this));
		// Counts load after setContentView because refreshCounts looks up these views.
		refreshCounts();
		button = (Button) findViewById(R.id.button_baseinfo_set_mainform_return);
		button.setOnClickListener(new CloseActivityClickListener(this));
		// The return button uses the shared font size, a quarter of the screen width and the
		// shared button height, and weight 0 keeps it from stretching.
		button.setTextSize(loginform.fontSize);
		button.setLayoutParams(new LinearLayout.LayoutParams(
				loginform.screenWidth / 4, loginform.buttonHeight,
				0.0F));
	}
}
