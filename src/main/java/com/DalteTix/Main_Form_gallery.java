/*
 * Shows the shop's tables from the shared database helper in a grid and lets the logged-in user
 * act on the selected one. onCreate sizes the grid and buttons from loginform settings, loads the
 * table cursor and hands this activity to each listener. In checkout mode (loginMode 结帐) the
 * operation bar is removed instead of wired. openTable and changeGuestCount read a guest count,
 * send a command through TcpClient for the row at selectedPosition, and then refresh the grid.
 */
package com.DalteTix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.SyncThread;
import app.net.TcpClient;
import app.net.PrinterSocket;

@SuppressWarnings("deprecation")
public class Main_Form_gallery extends Activity {

	GridView gridView;
	/**
	 * Taken from SyncThread.sharedDbHelper in onCreate and closed in onDestroy when its database
	 * is open.
	 */
	DcDatabaseHelper tableDao;
	/**
	 * Rows from queryShopTables, replaced by refreshList; commands read the row at
	 * selectedPosition by the TableNO column, while the context menu reads column 0.
	 */
	public Cursor cursor;
	/**
	 * Copied from loginform.userType in onCreate; only the value 8 may open the basic settings.
	 */
	private int permission = 0;
	String sourceTableCode = "";
	/**
	 * Reset to -1 by refreshList, onActivityResult and the help and settings buttons.
	 */
	int selectedPosition = -1;

	private TextView textView_main_gallry_userinfo;

	/**
	 * openTable and changeGuestCount look up the guest-count box inside this view, so it must be
	 * set before either is called.
	 */
	View rootView;

	/**
	 * The settings screen is started for a result, so returning from it triggers onActivityResult
	 * and a grid refresh.
	 */
	final void openBasicInfoSettings() {
		if (this.permission != 8)
			Toast.makeText(this, "您没有设置系统信息的权限", Toast.LENGTH_SHORT).show();
		else
			startActivityForResult(new Intent(getApplicationContext(), baseinfo_set_mainform_list.class), 0);
	}

	/**
	 * Closing the old cursor before the new query avoids leaving it open. Binding a new adapter
	 * makes the grid show the current table states. Close errors are printed and ignored, so the
	 * requery still runs.
	 */
	final void refreshList() {
		if (!DcDatabaseHelper.isDatabaseOpen())
			tableDao.openDatabase();

		selectedPosition = -1;

		try {
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cursor = tableDao.queryShopTables();
		gridView.setAdapter(new TableAdapter(Main_Form_gallery.this));
	}

	// Sends the open-table request with the entered guest count to the server.
	static void openTable(Main_Form_gallery form) {
		// Checks run in order: empty box, then non-integer text, then a count below 1; each
		// failure toasts and sends nothing.
		EditText text = (EditText) form.rootView.findViewById(R.id.editText_inputtextbox);
		if (text.length() <= 0) {
			Toast.makeText(form, "您没有输入人数", Toast.LENGTH_SHORT).show();
		} else {
			int guestCount;
			try {
				guestCount = Integer.parseInt(text.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(form, "您输入人数不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (guestCount <= 0) {
				Toast.makeText(form, "您输入人数应该大于等于1", Toast.LENGTH_SHORT).show();
			} else {
				// The result of moveToPosition is not checked; with selectedPosition at -1, the
				// getString calls below throw and the catch shows the failure toast.
				form.cursor.moveToPosition(form.selectedPosition);
				try {
					// The body is "KT", the login name and CRLF, then the table number padded to
					// width 4, the guest count padded to width 2 and the login name, separated by
					// spaces.
					String command = "KT   " + loginform.loginName + "\r\n";
					command = command + PrinterSocket.padToWidth(form.cursor.getString(form.cursor.getColumnIndex("TableNO")), 4,
							" ", false);
					command = command + " " + PrinterSocket.padToWidth(String.valueOf(guestCount), 2, " ", false);
					command = command + " " + loginform.loginName;
					// Each request uses a fresh connection: connect3 closes any previous one, and
					// disconnect ends this one after the reply.
					TcpClient.connect3();
					if (TcpClient.isConnected()) {
						String response = TcpClient.sendAndReceive("PTCOMPUTERKT", command, true, 1000);
						// Success is recognised only by 已开台 in the reply. The local table state is
						// then set to 1, so the refreshed grid shows the table as open. Any other
						// reply, including the "0  " error string from sendAndReceive, is shown as
						// it stands.
						if (response.indexOf("已开台") != -1) {
							form.tableDao.updateTableState(form.cursor.getString(form.cursor.getColumnIndex("TableNO")), 1);
							form.selectedPosition = -1;
						} else {
							Toast.makeText(form, response, Toast.LENGTH_SHORT).show();
							Log.d("开台", response);
						}
						TcpClient.disconnect();
					} else {
						Toast.makeText(form, "网络连接失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(form, "开台失败，请检查服务器能讯", Toast.LENGTH_SHORT).show();
					return;
				}
				// Runs after a success, a rejected reply or a failed connection, but not after an
				// exception, because the catch returns.
				form.refreshList();
			}
		}
	}

	// Sends the changed guest count of the selected table to the server.
	static void changeGuestCount(Main_Form_gallery form) {
		EditText text = (EditText) form.rootView.findViewById(R.id.editText_inputtextbox);
		if (text.length() <= 0) {
			Toast.makeText(form, "您没有输入人数", Toast.LENGTH_SHORT).show();
		} else {
			int guestCount;
			try {
				guestCount = Integer.parseInt(text.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(form, "您输入人数不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (guestCount <= 0) {
				Toast.makeText(form, "您输入人数应该大于等于1", Toast.LENGTH_SHORT).show();
			} else {
				form.cursor.moveToPosition(form.selectedPosition);
				try {
					// Works like openTable with three differences: the table number is padded to
					// width 7, success is recognised by 改成功, and the local table state is left
					// unchanged.
					String command = "XGTT " + loginform.loginName + "\r\n";
					command = command + PrinterSocket.padToWidth(form.cursor.getString(form.cursor.getColumnIndex("TableNO")), 7,
							" ", false);
					command = command + " " + PrinterSocket.padToWidth(String.valueOf(guestCount), 2, " ", false);
					command = command + " " + loginform.loginName;
					TcpClient.connect3();
					if (TcpClient.isConnected()) {
						String response = TcpClient.sendAndReceive("PTCOMPUTERXGTT", command, true, 1000);
						if (response.indexOf("改成功") != -1) {
							form.selectedPosition = -1;
							Toast.makeText(form, "台头修改已成功!", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(form, response, Toast.LENGTH_SHORT).show();
							Log.d("改台头", response);
						}
						TcpClient.disconnect();
					} else {
						Toast.makeText(form, "网络连接失败!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(form, "开台失败，请检查服务器能讯", Toast.LENGTH_SHORT).show();
					return;
				}
				form.refreshList();
			}
		}
	}

	/**
	 * Every return from a started activity refreshes the grid, whatever its result code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		selectedPosition = -1;

		refreshList();
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		Intent openTableForm = new Intent(getApplicationContext(), table_dc_operation.class);

		String tableCode = "";
		// Falls back to table code 001 when no row is selected or the position is out of range.
		if (cursor.moveToPosition(selectedPosition)) {
			tableCode = cursor.getString(0);
		} else {
			tableCode = "001";
		}

		openTableForm.putExtra("TableCode", tableCode);

		startActivity(openTableForm);

		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main_gallry);

		gridView = (GridView) findViewById(R.id.gridView_tablelist);
		gridView.setHorizontalSpacing(loginform.iconSpacing);
		gridView.setVerticalSpacing(loginform.iconSpacing);
		gridView.setColumnWidth(loginform.iconWidth);

		tableDao = SyncThread.sharedDbHelper;

		// The shared helper may have been closed elsewhere, for example by onDestroy of an earlier
		// instance, so it is reopened here when needed.
		if (!tableDao.getReadableDatabase().isOpen())
			tableDao.openDatabase();

		try {
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		cursor = tableDao.queryShopTables();
		gridView.setAdapter(new TableAdapter(Main_Form_gallery.this));

		gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));

		// In checkout mode, selection tracking and the five operation buttons are not wired; the
		// whole operation bar is removed from the layout instead.
		if (!loginform.loginMode.equals("结帐")) {
			gridView.setOnItemSelectedListener(new GallerySelectionListener(this));

			Button button_main_form_garry_dc = (Button) findViewById(R.id.button_main_form_garry_dc);

			// Width FILL_PARENT with weight 0 and loginform.buttonHeight gives each operation
			// button the full width at a fixed height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					loginform.buttonHeight, 0);

			button_main_form_garry_dc.setLayoutParams(lp);

			button_main_form_garry_dc.setOnClickListener(new TableOperateClickListener(this));

			Button button_main_form_garry_kt = (Button) findViewById(R.id.button_main_form_garry_kt);
			LinearLayout.LayoutParams lp_button_main_form_garry_kt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					loginform.buttonHeight, 0);

			button_main_form_garry_kt.setLayoutParams(lp_button_main_form_garry_kt);
			button_main_form_garry_kt.setOnClickListener(new OpenTableClickListener(this));

			Button button_main_form_garry_ht = (Button) findViewById(R.id.button_main_form_garry_ht);
			LinearLayout.LayoutParams lp_button_main_form_garry_ht = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					loginform.buttonHeight, 0);

			button_main_form_garry_ht.setLayoutParams(lp_button_main_form_garry_ht);
			button_main_form_garry_ht.setOnClickListener(new ChangeTableClickListener(this));

			Button button_main_form_garry_changeinfo = (Button) findViewById(R.id.button_main_form_garry_changeinfo);
			LinearLayout.LayoutParams lp_button_main_form_garry_changeinfo = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					loginform.buttonHeight, 0);

			button_main_form_garry_changeinfo
					.setLayoutParams(lp_button_main_form_garry_changeinfo);
			button_main_form_garry_changeinfo
					.setOnClickListener(new SeatCountClickListener(this));

			Button button_main_form_gallry_getdclist = (Button) findViewById(R.id.button_main_form_gallry_getdclist);
			LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					loginform.buttonHeight, 0);

			button_main_form_gallry_getdclist.setLayoutParams(buttonLp);
			button_main_form_gallry_getdclist
					.setOnClickListener(new TableDishListClickListener(this));

		} else {
			((LinearLayout) findViewById(R.id.linearLayout_main_form_list))
					.removeView((LinearLayout) findViewById(R.id.linearLayout_main_form_operation));
		}

		Button button_main_gallry_return = (Button) findViewById(R.id.button_main_gallry_return);
		 button_main_gallry_return.setOnClickListener(new LogoutClickListener(this));
		 button_main_gallry_return.setTextSize(loginform.fontSize);
		// The return, help and settings buttons get a fixed width of 100 pixels and the shared
		// button height.
		LinearLayout.LayoutParams lp_main_gallry_return = new LinearLayout.LayoutParams(100,
				loginform.buttonHeight, 0);
		button_main_gallry_return.setLayoutParams(lp_main_gallry_return);

		textView_main_gallry_userinfo = (TextView) findViewById(R.id.textView_main_gallry_userinfo);

		 textView_main_gallry_userinfo.setTextSize(loginform.fontSize);
		try {
			textView_main_gallry_userinfo.setText("登录用户:" + loginform.userName);

			textView_main_gallry_userinfo.setTextColor(Color.RED);

			// Assigned inside the try, so if setting the label throws, permission stays 0 and the
			// basic settings stay blocked.
			permission = loginform.userType;

			textView_main_gallry_userinfo.setOnClickListener(new TableStateReloadClickListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();

			textView_main_gallry_userinfo.setText(ex.toString());
		}

		 Button button_main_gallry_help = (Button)
		 findViewById(R.id.button_main_gallry_help);
		 button_main_gallry_help.setOnClickListener(new HelpClickListener(this));
		 button_main_gallry_help.setTextSize(loginform.fontSize);
		 LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(100,
		 loginform.buttonHeight, 0);
		 button_main_gallry_help.setLayoutParams(lp1);

		 Button button_main_gallry_setbutton = (Button)
		 findViewById(R.id.button_main_gallry_setbutton);
		 button_main_gallry_setbutton.setOnClickListener(new
		 GallerySettingsClickListener(this));
		 button_main_gallry_setbutton.setTextSize(loginform.fontSize);
		 LinearLayout.LayoutParams lp_button_main_gallry_setbutton = new
		 LinearLayout.LayoutParams(
		 100, loginform.buttonHeight, 0);
		 button_main_gallry_setbutton.setLayoutParams(lp_button_main_gallry_setbutton);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add("基本信息设置");
		menu.add("注销");
		return true;
	}

	/**
	 * 基本信息设置 goes through the permission check in openBasicInfoSettings, and 注销 finishes only this
	 * activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle() == "注销")
			this.finish();
		else if (item.getTitle() == "基本信息设置")
			openBasicInfoSettings();
		else if (item.getTitle() == "退出程序") {
			ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			mActivityManager.restartPackage(this.getPackageName());
		}
		return true;
	}

	/**
	 * Each close has its own guard, so a failing cursor close does not keep the database from
	 * closing before super.onDestroy.
	 */
	public void onDestroy() {
		try {
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (tableDao.getReadableDatabase().isOpen())
				tableDao.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Back is consumed and only opens a confirmation dialog, whose 确定 button is handled by
	 * GalleryBackConfirmListener; every other key keeps the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// 按了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	loginform.buildAlertDialog(this,"提示","您是否真注销当前登录用户?")  
            .setPositiveButton("确定", new GalleryBackConfirmListener(this)).show();
        	return true;
        }else{
        	return super.onKeyDown(keyCode, event);
        }
	}
}
