package com.dalvarel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Users and settings of the login screen (loginform.db) and of the licence check (Sys_Config.db),
 * in the Sys_User and Sys_Config shape of DcDatabaseHelper.
 */
public final class ConfigDbHelper extends SQLiteOpenHelper {
	public static int startupDone = 0;

	public ConfigDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		//用户类型 8:管理员
		db.execSQL("create table Sys_User (LoginName text primary key,UserName text,UserPwd text,UserType integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("Insert Into Sys_User(LoginName,UserName,UserPwd,UserType)Values('Admin','管理员','admin',8)");
		db.execSQL("create table Sys_Config (CONID integer primary key autoincrement,Config_Name text,Config_Word text,Config_Type integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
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
		db.insert("Sys_User", null, args);
	}

	public final void updateUser(String loginName, String userName, String userPwd, int userType) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("UserName", userName);
		args.put("UserPwd", userPwd);
		args.put("UserType", Integer.valueOf(userType));
		db.update("Sys_User", args, "LoginName=?", new String[] { loginName });
	}

	public final void deleteUser(String loginName) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Sys_User", "LoginName=?", new String[] { loginName });
	}
}
