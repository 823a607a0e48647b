/*
 * Screen for adding a login user or editing one, backed by the loginform.db database through
 * ConfigDbHelper. onCreate reads the LoginName extra and builds the user-type spinner. In edit
 * mode it also fills the fields from the stored row and locks the login name. saveUser takes the
 * activity as its argument, validates the fields, maps the spinner position to a stored type code,
 * then inserts or updates and closes the screen. The helper opened in onCreate is closed in
 * onDestroy.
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

import com.dalvarel.ConfigDbHelper;

public class loginuser_info_set extends Activity {
	EditText loginNameEdit;
	EditText userNameEdit;
	EditText passwordEdit;
	Spinner userTypeSpinner;
	ConfigDbHelper dbHelper;
	/**
	 * Empty means a new user is being added; otherwise it is the login name of the user being
	 * edited, and it stays fixed for the life of the screen.
	 */
	String loginName = "";
	/**
	 * Spinner labels for disabled user, order taker and administrator; their positions 0, 1 and 2
	 * are the indexes mapped to and from the stored type codes.
	 */
	private String[] userTypes;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setLayout(loginform.screenWidth - 2, loginform.screenHeight - 2);
		setContentView(R.layout.loginuser_info_set);
		Intent intent = getIntent();
		loginName = intent.getStringExtra("LoginName");
		dbHelper = new ConfigDbHelper(this, "loginform.db", 2);
		loginNameEdit = (EditText)findViewById(R.id.editText_loginuser_info_loginname);
		userNameEdit = (EditText)findViewById(R.id.editText_loginuser_info_username);
		passwordEdit = (EditText)findViewById(R.id.editText_loginuser_info_set_password);
		userTypeSpinner = (Spinner)findViewById(R.id.spinner_loginuser_info_set_usertype);
		
		userTypes = new String[3];
		userTypes[0] = "禁用用户";
		userTypes[1] = "点菜员";
		userTypes[2] = "管理员";
		ArrayAdapter userTypeAdapter = new ArrayAdapter(this, 
				android.R.layout.simple_spinner_item, userTypes);
		userTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userTypeSpinner.setAdapter(userTypeAdapter);
		
		loginNameEdit.setOnKeyListener(new UserInfoLoginNameKeyListener(this));
		userNameEdit.setOnKeyListener(new UserInfoUserNameKeyListener(this));
		passwordEdit.setOnKeyListener(new UserInfoEnterKeyListener(this));
		// A non-empty LoginName extra loads that user; if no row matches, the fields stay blank
		// and the login name stays editable.
		if (loginName.length() > 0) {//修改用户信息
			Cursor cursor = dbHelper.queryUser(loginName);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				loginNameEdit.setText(cursor.getString(cursor.getColumnIndex("LoginName")));
				loginNameEdit.setEnabled(false);
				// UserName is stored as a blob and decoded as UTF-8; on failure a placeholder text
				// is shown instead, and the result is trimmed before display.
				byte[] userNameBytes = cursor.getBlob(cursor.getColumnIndex("UserName"));
				String userName;
				try {
					userName = new String(userNameBytes, "utf-8");
				} catch (Exception ex) {
					ex.printStackTrace();
					userName = "用户名取失败";
				}
				userNameEdit.setText(userName.trim());
				passwordEdit.setText(cursor.getString(cursor.getColumnIndex("UserPwd")));
				int userType = cursor.getInt(cursor.getColumnIndex("UserType"));				
				// Stored type 8 selects position 2 and 6 selects position 1; any other code, such
				// as 3, selects position 0.
				if (userType == 8) {//管理员
					userTypeSpinner.setSelection(2);
				} else if (userType == 6) {//点菜员
					userTypeSpinner.setSelection(1);
				} else {//禁用用户
					userTypeSpinner.setSelection(0);
				}
			}
			cursor.close();
		}
		Button okButton = (Button)findViewById(R.id.button_userlogin_info_set_ok);
		okButton.setOnClickListener(new UserInfoSubmitListener(this));
		Button cancelButton = (Button)findViewById(R.id.button_userlogin_info_set_cancel);
		cancelButton.setOnClickListener(new LoginUserCancelClickListener(this));
		okButton.setTextSize(loginform.fontSize);
		cancelButton.setTextSize(loginform.fontSize);
		okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0f));
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0f));
		// Screens wider than 1000 pixels get the larger title background.
		if (loginform.screenWidth > 1000) {
			((LinearLayout)findViewById(R.id.linearLayout_title)).setBackgroundResource(R.drawable.title2_1280);
		}
	}
	
	/**
	 * Checks login name, user name and password in that order; the first empty one shows a toast,
	 * marks its field to select all on focus and leaves the screen open without saving.
	 */
	static void saveUser(loginuser_info_set form) {
		if (form.loginNameEdit.getText().toString().length() <= 0) {
			Toast.makeText(form, "请输入登录名!", Toast.LENGTH_SHORT).show();
			form.loginNameEdit.setSelectAllOnFocus(true);
		} else if (form.userNameEdit.getText().toString().length() <= 0) {
			Toast.makeText(form, "请输入用户名!", Toast.LENGTH_SHORT).show();
			form.userNameEdit.setSelectAllOnFocus(true);
		} else if (form.passwordEdit.getText().toString().length() <= 0) {
			Toast.makeText(form, "请输入用户密码!", Toast.LENGTH_SHORT).show();
			form.passwordEdit.setSelectAllOnFocus(true);
		} else {
			// Edit mode skips this check and saves under loginName, whose field was disabled in
			// onCreate.
			if (form.loginName.length() <= 0) {//新增: the login name must not exist yet
				Cursor cursor = form.dbHelper.queryUser(form.loginNameEdit.getText().toString());
				if (cursor.getCount() > 0) {
					Toast.makeText(form, "您输入的登录名已经存在!", Toast.LENGTH_SHORT).show();
					form.loginNameEdit.setSelectAllOnFocus(true);
					cursor.close();
					return;
				}
				cursor.close();
			}
			int userType;
			// Inverse of the mapping in onCreate: position 2 saves 8, position 1 saves 6, position
			// 0 saves 0.
			if (form.userTypeSpinner.getSelectedItemPosition() == 2) {
				userType = 8;
			} else if (form.userTypeSpinner.getSelectedItemPosition() == 1) {
				userType = 6;
			} else {
				userType = 0;
			}
			if (form.loginName.length() <= 0) {
				form.dbHelper.insertUser(form.loginNameEdit.getText().toString(),
						form.userNameEdit.getText().toString(), form.passwordEdit.getText().toString(), userType);
			} else {//修改
				// the ADMIN account always keeps administrator rights
				int savedUserType = form.loginName.toUpperCase().equals("ADMIN") ? 8 : userType;
				// Updates the row keyed by loginName, not by the text in the login name field.
				form.dbHelper.updateUser(form.loginName, form.userNameEdit.getText().toString(),
						form.passwordEdit.getText().toString(), savedUserType);
			}
			// Reached only once all three fields are filled and, for a new user, the login name is
			// free.
			form.finish();
		}
	}
	
	/**
	 * Closes the database helper if its readable database is open; any exception here is printed
	 * rather than thrown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (dbHelper.getReadableDatabase().isOpen()) {
				dbHelper.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
