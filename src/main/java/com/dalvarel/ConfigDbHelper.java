/*
 * A plain SQLiteOpenHelper over whatever database file name it is given. On first creation the
 * schema and the admin row come from DcDatabaseHelper's SQL constants. Config rows are keyed by
 * name plus type and written through saveConfig as an update-or-insert; users are keyed by
 * LoginName. The query methods return open cursors that the caller must close, and the write
 * methods close only their own cursor.
 */
package com.dalvarel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.DalteTix.DcDatabaseHelper;

/**
 * Users and settings of the login screen (loginform.db) and of the licence check (Sys_Config.db),
 * in the Sys_User and Sys_Config shape of DcDatabaseHelper.
 */
public final class ConfigDbHelper extends SQLiteOpenHelper {
	public static int startupDone = 0;

	public ConfigDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Runs only when the file does not exist yet, so the seeded admin is written once per database
	 * file.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		//用户类型 8:管理员
		db.execSQL(DcDatabaseHelper.CREATE_SYS_USER);
		db.execSQL(DcDatabaseHelper.INSERT_ADMIN);
		db.execSQL(DcDatabaseHelper.CREATE_SYS_CONFIG);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public final Cursor queryConfig(String configName, int configType) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Sys_Config Where Config_Name=? And Config_Type=?";
		return db.rawQuery(sql, new String[] { configName, String.valueOf(configType) });
	}

	public final void saveConfig(String configName, String configWord, int configType) {
		SQLiteDatabase db = getWritableDatabase();
		// Example: saveConfig("X", "5", 100) inserts the row (X, 100, 5) the first time. Later
		// calls only update Config_Word, and they update every row that matches name and type.
		Cursor cur = queryConfig(configName, configType);
		ContentValues args = new ContentValues();
		args.put("Config_Word", configWord);
		if (cur.getCount() > 0) {
			db.update("Sys_Config", args, "Config_Name=? And Config_Type=?", new String[] { configName, String.valueOf(configType) });
		} else {
			args.put("Config_Name", configName);
			args.put("Config_Type", Integer.valueOf(configType));
			db.insert("Sys_Config", null, args);
		}
		cur.close();
	}

	public final Cursor queryUser(String loginName) {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("Select * From Sys_User Where LoginName=?", new String[] { loginName });
	}

	public final Cursor queryLoginUsers() {
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery("Select * From Sys_User", null);
	}

	public final void insertUser(String loginName, String userName, String userPwd, int userType) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("LoginName", loginName);
		args.put("UserName", userName);
		args.put("UserPwd", userPwd);
		args.put("UserType", Integer.valueOf(userType));
		// insert does not check for an existing LoginName, so duplicates must be refused before
		// this call.
		db.insert("Sys_User", null, args);
	}

	public final void updateUser(String loginName, String userName, String userPwd, int userType) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("UserName", userName);
		args.put("UserPwd", userPwd);
		args.put("UserType", Integer.valueOf(userType));
		// LoginName is the key and is never changed. Renaming a login needs a delete followed by
		// an insert.
		db.update("Sys_User", args, "LoginName=?", new String[] { loginName });
	}

	public final void deleteUser(String loginName) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Sys_User", "LoginName=?", new String[] { loginName });
	}
}
