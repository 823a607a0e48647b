/*
 * SQLite storage for shop tables, products, categories, orders, VIPs and settings. Everything goes
 * through one static SQLiteDatabase that openDatabase opens on a file under loginform.sdCardPath
 * and that every instance and static method shares. openDatabase must run first: the overridden
 * getters only reopen a handle that exists but is closed, and the static methods use the field
 * directly. A new file gets its schema and sample rows from createTables, not onCreate. An order
 * is a DC_KTTable row whose lines in DC_KTTableMX share its KTID. updateOrder marks an order paid
 * and stamps Date_EMU1, which the sales reports filter on, and returned cursors are the caller's
 * to close.
 */
package com.DalteTix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DcDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Starts as a bare name for the helper's constructor. openDatabase replaces it with the full
	 * path under sdCardPath, so helpers built afterwards pass that path to super.
	 */
	private static String dbPath = "My_DalteTix.db";
	/**
	 * Single handle shared by all helpers and static methods. It is null until openDatabase runs,
	 * and it is kept after close() so the getters can reopen it.
	 */
	private static SQLiteDatabase database = null;
	/**
	 * The three File fields are set by openDatabase from sdCardPath: the program folder, its IMG
	 * subfolder and the database file.
	 */
	private File dcProgramDir = null;
	private File imageDir = null;
	private File dbFile = null;
	/**
	 * Static, so each construction replaces the context kept from the previous one.
	 */
	private static Context context;
	/**
	 * LoginName is the key, so a second user with the same name is rejected. Like every table
	 * here, it carries spare INT_EMU, TEXT_EMU and Real_EMU columns numbered 1 to 6, which the
	 * code reuses for extra fields.
	 */
	public static final String CREATE_SYS_USER = "create table Sys_User (LoginName text primary key,UserName text,UserPwd text,UserType integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)";
	/**
	 * Seeds one user of UserType 8. It runs from createTables right after Sys_User is created.
	 */
	public static final String INSERT_ADMIN = "Insert Into Sys_User(LoginName,UserName,UserPwd,UserType)Values('Admin','管理员','admin',8)";
	/**
	 * Settings rows. updateConfig treats Config_Name plus Config_Type as the lookup key, though
	 * the schema does not enforce it.
	 */
	public static final String CREATE_SYS_CONFIG = "create table Sys_Config (CONID integer primary key autoincrement,Config_Name text,Config_Word text,Config_Type integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)";

	/**
	 * Version 1 with the default cursor factory. The helper's own open path is bypassed because
	 * the getters below return the static handle.
	 */
	public DcDatabaseHelper(Context context) {
		super(context, dbPath, null, 1);
		DcDatabaseHelper.context = context;
	}

	/**
	 * Empty: the schema is built in createTables, which openDatabase calls only for a file that
	 * did not exist.
	 */
	@Override
	public final void onCreate(SQLiteDatabase database) {
	}

	/**
	 * Empty, since the overridden getters never open through the helper and a new file's version
	 * is always set to 1.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
	
	
	 
	/**
	 * Static and uses the handle field directly, so openDatabase must already have run. INT_EMU1
	 * groups rows for queryServerConfig and deleteServerConfig, and inserting again with the same
	 * value adds a second row.
	 */
	public static void insertServerConfig(String ip, String port, int int_emu1) {
		ContentValues args = new ContentValues();
		args.put("ServerIP", ip);
		args.put("ServerPort", port);
		args.put("INT_EMU1", int_emu1);
		database.insert("Server_Config", null, args);
	}

	/**
	 * Static, like insertServerConfig. ProdNO only selects the row, and the returned count is 0
	 * when no product has that number.
	 */
	public static int updateProduct(String ProdNO, String ProdName, String ProdCode, String CategoryNO, float Price, String Units, String WeightUnits, String ProdWay, String Bitmap, String ProdMemo) {
		SQLiteDatabase db = database;
		String where = "ProdNO=?";
		String[] whereValues = { ProdNO };

		ContentValues args = new ContentValues();
		args.put("ProdName", ProdName);
		args.put("ProdCode", ProdCode);
		args.put("CategoryNO", CategoryNO);
		args.put("Price", Float.valueOf(Price));
		args.put("Units", Units);
		args.put("WeightUnits", WeightUnits);
		args.put("ProdWay", ProdWay);
		args.put("Bitmap", Bitmap);
		args.put("ProdMemo", ProdMemo);
		return db.update("BS_Product", args, where, whereValues);
	}

	/**
	 * Reads the static field, so it throws NullPointerException if openDatabase has not yet set
	 * it.
	 */
	public static boolean isDatabaseOpen() {
		return database.isOpen();
	}

	/**
	 * Changes the name and guest count only; State is kept.
	 */
	public static void updateShopTable(String TableNO, String TableName, int Mans) {
		SQLiteDatabase db = database;
		String where = "TableNO=?";
		String[] whereValues = { TableNO };

		ContentValues args = new ContentValues();
		args.put("TableName", TableName);
		args.put("Mans", Integer.valueOf(Mans));
		db.update("DC_ShopTable", args, where, whereValues);
	}

	/**
	 * A category's TEXT_EMU1 is read back by queryOrderItemDetails as PrintIpAddress.
	 */
	public static void updateCategory(String CategoryNO, String CategoryName, String TEXT_EMU1) {
		SQLiteDatabase db = database;
		String where = "CategoryNO=?";
		String[] whereValues = { CategoryNO };

		ContentValues args = new ContentValues();
		args.put("CategoryName", CategoryName);
		args.put("TEXT_EMU1", TEXT_EMU1);
		db.update("DC_Category", args, where, whereValues);
	}
	/**
	 * Builds the schema and sample data on a brand-new file only. The CREATE statements have no IF
	 * NOT EXISTS, so a second run fails at the first table. Tables are created before the seed
	 * calls, which go through getReadableDatabase and so use the same handle.
	 */
	private void createTables()
	{
		SQLiteDatabase db = database;
		
		
		
		
		db.execSQL("create table BS_Product (ProdNO text primary key, ProdName text,ProdCode text,CategoryNO text,Price real,Units text,WeightUnits text,ProdWay text,Bitmap text,ProdMemo text,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table DC_ShopTable (TableNO text primary key, TableName text,Mans integer,State integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table DC_Category (CategoryNO text primary key, CategoryName text,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table DC_TCMemo (TCNO text primary key, TCMemo text,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table DC_TSTable (dr text primary key, TSName text,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table DC_TSTableMX (TSMCode text primary key, TSCODE text,TSMName text,PriceAmount real,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		//ktid作为开台的识别码。cashmoney=现金，bankmoney=银行 ，allmoney=合计，date_emu1=结账时间
		//int_emu1=1已结，0未结。text_emu1=VIPCODE。text_emu6=UP已上传
		db.execSQL("create table DC_KTTable (KTID integer primary key autoincrement, TableNO text,AddDate TIMESTAMP,Mans integer,LoginName text,KTMemo text,AllMoney real,CashMoney real,BankMoney real,Money_EMU1 real,Money_EMU2 real,Money_EMU3 real,Money_EMU4 real,Money_EMU5 real,Money_EMU6 real,PrintState integer,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real,Date_EMU1 TIMESTAMP,Date_EMU2 TIMESTAMP,Date_EMU3 TIMESTAMP,Date_EMU4 TIMESTAMP,Date_EMU5 TIMESTAMP,Date_EMU6 TIMESTAMP)");
		
		// Order lines, linked to DC_KTTable by KTID with no foreign key, so deleteOrder removes
		// them itself.
		db.execSQL("create table DC_KTTableMX (KTMID integer primary key autoincrement,KTID integer,ProdNO text,Amount real,Price real,TSMCode text,TSMName text,AddDate TIMESTAMP,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		// No key column; INT_EMU1 is the column the server-config methods filter on.
		db.execSQL("create table Server_Config (ServerIP text,ServerPort text,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		
		//用户类型 8:管理员
		db.execSQL(CREATE_SYS_USER);
		db.execSQL(INSERT_ADMIN);
		
		db.execSQL("create table Login_User (LogID integer primary key autoincrement,LoginName text,LoginTime TIMESTAMP,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL(CREATE_SYS_CONFIG);
		db.execSQL("create table Vip_Type (VTID integer primary key autoincrement,TypeCode text,TypeName text,DefaultDI real,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");
		db.execSQL("create table Vip_Table (VIPID integer primary key autoincrement,VTID integer,VipCode text,VipName text,VipPassword text,VipTel Text,VipAddress text,NowMoney real,VipDiscount real,INT_EMU1 integer,INT_EMU2 integer,INT_EMU3 integer,INT_EMU4 integer,INT_EMU5 integer,INT_EMU6 integer,TEXT_EMU1 text,TEXT_EMU2 text,TEXT_EMU3 text,TEXT_EMU4 text,TEXT_EMU5 text,TEXT_EMU6 text,Real_EMU1 real,Real_EMU2 real,Real_EMU3 real,Real_EMU4 real,Real_EMU5 real,Real_EMU6 real)");

		// Seeded tables get no State, so it stays NULL. State=0 filters such as queryTargetTables
		// skip them until updateTableState, or an order taken in the "结帐" loginMode, sets it.
		insertShopTable("001", "VIP1", 8);
		insertShopTable("002", "VIP2", 8);
		insertShopTable("003", "VIP3", 8);
		
		// Sample categories have an empty TEXT_EMU1, so their products' lines carry an empty
		// PrintIpAddress.
		insertCategory("01", "菜类1", "");
		insertCategory("02", "菜类2", "");
		insertCategory("03", "菜类3", "");
		
		// Six sample products priced at 10 each, two per seeded category. ProdNO must be unique or
		// insert returns -1.
		insertProduct("01001", "测试菜1", "", "01",10f, "份", "份", "", "", "");
		insertProduct("01002", "测试菜2", "", "01",10f, "份", "份", "", "", "");
		insertProduct("01003", "测试菜3", "", "02",10f, "份", "份", "", "", "");
		insertProduct("01004", "测试菜4", "", "02",10f, "份", "份", "", "", "");
		insertProduct("01005", "测试菜5", "", "03",10f, "份", "份", "", "", "");
		insertProduct("01006", "测试菜6", "", "03",10f, "份", "份", "", "", "");
		
		
	}

	/**
	 * Opens an unpaid order (INT_EMU1 0) on tableNO with one guest and every amount at zero. It
	 * returns the new KTID, or -1 if the insert failed. AddDate is local time as yyyy-MM-dd
	 * HH:mm:ss text, which compares in time order as a plain string.
	 */
	public final int createOrder(String tableNO, String loginName, String kTMemo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("TableNO", tableNO);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String addDate = formatter.format(new Date());
		args.put("AddDate", addDate);
		args.put("Mans", Integer.valueOf(1));
		args.put("LoginName", loginName);
		args.put("KTMemo", kTMemo);
		args.put("AllMoney", Float.valueOf(0f));
		args.put("CashMoney", Float.valueOf(0f));
		args.put("BankMoney", Float.valueOf(0f));
		args.put("Money_EMU1", Float.valueOf(0f));
		args.put("Money_EMU2", Float.valueOf(0f));
		args.put("Money_EMU3", Float.valueOf(0f));
		args.put("Money_EMU4", Float.valueOf(0f));
		args.put("Money_EMU5", Float.valueOf(0f));
		args.put("Money_EMU6", Float.valueOf(0f));
		args.put("INT_EMU1", Integer.valueOf(0));
		args.put("INT_EMU2", Integer.valueOf(0));
		args.put("INT_EMU3", Integer.valueOf(0));
		args.put("INT_EMU4", Integer.valueOf(0));
		args.put("INT_EMU5", Integer.valueOf(0));
		args.put("INT_EMU6", Integer.valueOf(0));
		long id = db.insert("DC_KTTable", null, args);
		
		// Only in loginMode "结帐" is the table's State set to 1. updateOrder sets it back to 0 when
		// the order is paid in that mode.
		if(loginform.loginMode.equals("结帐"))
		{
			String sql ="Update DC_ShopTable Set State=1 Where TableNO=?";
			db.execSQL(sql, new Object[] { tableNO });
		}
		
		return (int) id;
	}

	/**
	 * Writes a whole DC_KTTable row from strings as given; SQLite column affinity stores numeric
	 * text in real and integer columns as numbers. KTID is not an argument, so each call gets a
	 * fresh autoincrement id, and the order's detail rows must be written with the returned value.
	 */
	public final int insertReportHeader(String tableNO, String addDate, String mans, String loginName, String kTMemo, String allMoney, String cashMoney, String bankMoney, String Money_EMU1, String Money_EMU2, String Money_EMU3, String Money_EMU4, String Money_EMU5, String Money_EMU6, String PrintState, String INT_EMU1, String INT_EMU2, String INT_EMU3, String INT_EMU4, String INT_EMU5,
			String INT_EMU6, String TEXT_EMU1, String TEXT_EMU2, String TEXT_EMU3, String TEXT_EMU4, String TEXT_EMU5, String TEXT_EMU6, String Real_EMU1, String Real_EMU2, String Real_EMU3, String Real_EMU4, String Real_EMU5, String Real_EMU6, String Date_EMU1, String Date_EMU2, String Date_EMU3, String Date_EMU4, String Date_EMU5, String Date_EMU6)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("TableNO", tableNO);
		args.put("AddDate", addDate);
		args.put("Mans", mans);
		args.put("LoginName", loginName);
		args.put("KTMemo", kTMemo);
		args.put("AllMoney", allMoney);
		args.put("CashMoney", cashMoney);
		args.put("BankMoney", bankMoney);
		args.put("Money_EMU1", Money_EMU1);
		args.put("Money_EMU2", Money_EMU2);
		args.put("Money_EMU3", Money_EMU3);
		args.put("Money_EMU4", Money_EMU4);
		args.put("Money_EMU5", Money_EMU5);
		args.put("Money_EMU6", Money_EMU6);
		args.put("PrintState", PrintState);
		args.put("INT_EMU1", INT_EMU1);
		args.put("INT_EMU2", INT_EMU2);
		args.put("INT_EMU3", INT_EMU3);
		args.put("INT_EMU4", INT_EMU4);
		args.put("INT_EMU5", INT_EMU5);
		args.put("INT_EMU6", INT_EMU6);
		args.put("TEXT_EMU1", TEXT_EMU1);
		args.put("TEXT_EMU2", TEXT_EMU2);
		args.put("TEXT_EMU3", TEXT_EMU3);
		args.put("TEXT_EMU4", TEXT_EMU4);
		args.put("TEXT_EMU5", TEXT_EMU5);
		args.put("TEXT_EMU6", TEXT_EMU6);
		args.put("Real_EMU1", Real_EMU1);
		args.put("Real_EMU2", Real_EMU2);
		args.put("Real_EMU3", Real_EMU3);
		args.put("Real_EMU4", Real_EMU4);
		args.put("Real_EMU5", Real_EMU5);
		args.put("Real_EMU6", Real_EMU6);
		args.put("Date_EMU1", Date_EMU1);
		args.put("Date_EMU2", Date_EMU2);
		args.put("Date_EMU3", Date_EMU3);
		args.put("Date_EMU4", Date_EMU4);
		args.put("Date_EMU5", Date_EMU5);
		args.put("Date_EMU6", Date_EMU6);
		long id = db.insert("DC_KTTable", null, args);
		return (int) id;
	}

	/**
	 * Adds one line to order kTID, stamped with the current time, and returns its KTMID, or -1 on
	 * failure. Amount times Price of these lines is what the order and report queries sum.
	 */
	public final long addOrderItem(int kTID, String ProdNO, float Amount, float Price, String TSMCode, String TSMName) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("KTID", Integer.valueOf(kTID));
		args.put("ProdNO", ProdNO);
		args.put("Amount", Float.valueOf(Amount));
		args.put("Price", Float.valueOf(Price));
		args.put("TSMCode", TSMCode);
		args.put("TSMName", TSMName);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String addDate = formatter.format(new Date());
		args.put("AddDate", addDate);
		long id = db.insert("DC_KTTableMX", null, args);
		return id;
	}
	
	/**
	 * Line counterpart of insertReportHeader. Values are stored as given, AddDate included, and
	 * kTID is not checked against DC_KTTable.
	 */
	public final long insertReportDetail(int kTID, String ProdNO, String Amount, String Price, String TSMCode, String TSMName,String AddDate,
			String INT_EMU1,String INT_EMU2,String INT_EMU3,String INT_EMU4,String INT_EMU5,String INT_EMU6,
			String TEXT_EMU1,String TEXT_EMU2,String TEXT_EMU3,String TEXT_EMU4,String TEXT_EMU5,String TEXT_EMU6,
			String Real_EMU1,String Real_EMU2,String Real_EMU3,String Real_EMU4,String Real_EMU5,String Real_EMU6
			) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("KTID", Integer.valueOf(kTID));
		args.put("ProdNO", ProdNO);
		args.put("Amount", Amount);
		args.put("Price", Price);
		args.put("TSMCode", TSMCode);
		args.put("TSMName", TSMName);
		args.put("AddDate", AddDate);
		
		args.put("INT_EMU1", INT_EMU1);
		args.put("INT_EMU2", INT_EMU2);
		args.put("INT_EMU3", INT_EMU3);
		args.put("INT_EMU4", INT_EMU4);
		args.put("INT_EMU5", INT_EMU5);
		args.put("INT_EMU6", INT_EMU6);
		args.put("TEXT_EMU1", TEXT_EMU1);
		args.put("TEXT_EMU2", TEXT_EMU2);
		args.put("TEXT_EMU3", TEXT_EMU3);
		args.put("TEXT_EMU4", TEXT_EMU4);
		args.put("TEXT_EMU5", TEXT_EMU5);
		args.put("TEXT_EMU6", TEXT_EMU6);
		args.put("Real_EMU1", Real_EMU1);
		args.put("Real_EMU2", Real_EMU2);
		args.put("Real_EMU3", Real_EMU3);
		args.put("Real_EMU4", Real_EMU4);
		args.put("Real_EMU5", Real_EMU5);
		args.put("Real_EMU6", Real_EMU6);
		
		long id = db.insert("DC_KTTableMX", null, args);
		return id;
	}

	/**
	 * ProdNO is the primary key, so inserting an existing number makes insert return -1 rather
	 * than throw.
	 */
	public final long insertProduct(String ProdNO, String ProdName, String ProdCode, String CategoryNO, float Price, String Units, String WeightUnits, String ProdWay, String Bitmap, String ProdMemo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("ProdNO", ProdNO);
		args.put("ProdName", ProdName);
		args.put("ProdCode", ProdCode);
		args.put("CategoryNO", CategoryNO);
		args.put("Price", Float.valueOf(Price));
		args.put("Units", Units);
		args.put("WeightUnits", WeightUnits);
		args.put("ProdWay", ProdWay);
		args.put("Bitmap", Bitmap);
		args.put("ProdMemo", ProdMemo);
		long id = db.insert("BS_Product", null, args);
		return id;
	}

	/**
	 * All lines of one order, unsorted. The caller owns and closes the cursor.
	 */
	public final Cursor queryOrderItems(int KTID) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("Select * From DC_KTTableMX Where KTID=" + KTID, null);
		return cursor;
	}

	/**
	 * Lists paid orders (INT_EMU1 1) whose Date_EMU1, set by updateOrder, lies in the range with
	 * both ends included. Each row is joined with its table name, its VIP name by TEXT_EMU1 and
	 * its line totals. The bounds are compared as yyyy-MM-dd HH:mm:ss text, so an end bound at
	 * 00:00:00 leaves out the rest of that day. An order with no lines gets NULL AllAmount and
	 * Allmoney.
	 */
	public final Cursor querySalesByOrder(Date startDate, Date endDate) {
		SQLiteDatabase db = getReadableDatabase();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "Select KT.KTID As KTID,KT.TableNO As TableNO,KT.Date_EMU1 As AddDate,KT.Mans As Mans,"
				+ "KT.LoginName As LoginName,KT.CashMoney As CashMoney,KT.BankMoney As BankMoney,KT.TEXT_EMU1 As TEXT_EMU1,"
				+ "VT.VipName As VipName,DS.TableName As TableName,KTM.AllAmount As AllAmount,KTM.AllmoneyTwo As Allmoney,KT.Money_EMU2 As Money_EMU2 "
				+ "From DC_KTTable KT Left Join DC_ShopTable DS on DS.TableNO=KT.TableNO "
				+ "Left Join Vip_Table VT on VT.VipCode=KT.TEXT_EMU1 "
				+ "Left Join (Select KTID,Sum(Amount*Price) As AllMoneyTWO,Count(0) As MXCount,Sum(Amount) As AllAmount "
				+ "From DC_KTTableMX Group BY KTID)KTM ON KT.KTID=KTM.KTID Where KT.INT_EMU1=1 And KT.Date_EMU1>='"
				+ sf.format(startDate) + "' And KT.Date_EMU1<='" + sf.format(endDate) + "'";

		// The same query, nested, feeds one extra row with KTID -100 and the literal TableNO
		// label, holding the sums of its money and amount columns. The row is added even when no
		// order matches, and its sums are then NULL.
		sql = sql + " union all "
				+ "Select -100 As KTID,'合计' As TableNO,'' as AddDate,0 As Mans,'' As LoginName,Sum(CashMoney) As CashMoney,Sum(BankMoney) As BankMoney,'' As TEXT_EMU1,"
				+ "'' As VipName,'' As TableName,Sum(AllAmount) As AllAmount,Sum(Allmoney) As Allmoney,Sum(Money_EMU2) As Money_EMU2 From(" + sql + ") TWO";

		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Opens or creates the shared handle on the file under sdCardPath and returns it. The folders
	 * are made with single-level mkdir, so sdCardPath itself must already exist.
	 */
	public final SQLiteDatabase openDatabase() {
		String log = "";
		dbPath = loginform.sdCardPath + "/" + "DalteTix/My_DalteTix.db";
		dcProgramDir = new File(loginform.sdCardPath + "/DalteTix");
		imageDir = new File(loginform.sdCardPath + "/DalteTix/IMG");
		dbFile = new File(dbPath);
		if (!dcProgramDir.exists()) {
			dcProgramDir.mkdir();
		}

		if (!imageDir.exists()) {
			imageDir.mkdir();
		}

		// Recorded before opening, because openOrCreateDatabase below creates the file and
		// createTables must run only when there was none.
		int dbState = dbFile.exists() ? 1 : 0;
		// Three cases: no handle yet, a closed handle, or an open one, which is returned
		// unchanged.
		if (database == null) {
			if (dbState != 0) {
				try {
					// An existing file is first opened read-write. If that throws, the handle is
					// reset and the openOrCreateDatabase branch below opens the same file.
					database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
					log = log + "A";
				} catch (Exception e) {
					e.printStackTrace();
					database = null;
					log = log + "B";
				}
			}

			if (database == null) {
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				database.setLocale(Locale.getDefault());
				database.setLockingEnabled(true);
				database.setVersion(1);
				// An existing file that failed to open is not re-seeded, since dbState is 1.
				if (dbState == 0) {
					createTables();
				}
				// The log letters trace the path taken: A opened, B open failed, C opened through
				// openOrCreateDatabase. D, E and F mean the same for a closed handle.
				log = log + "C";
			}
		} else if (!database.isOpen()) {
			try {
				database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
				log = log + "D";
			} catch (Exception e) {
				e.printStackTrace();
				database = null;
				log = log + "E";
			}

			if (database == null) {
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				database.setLocale(Locale.getDefault());
				database.setLockingEnabled(true);
				database.setVersion(1);
				if (dbState == 0) {
					createTables();
				}
				log = log + "F";
			}
		}

		Log.d("Database", log);
		return database;
	}

	/**
	 * Settles order KTID. It stores the cash, bank and total amounts, sets INT_EMU1 to 1 (the paid
	 * flag the report and upload queries need), sets Date_EMU1 to now, and writes Money_EMU1 and
	 * Money_EMU2. The first string goes to TEXT_EMU1, which the reports join to Vip_Table.VipCode,
	 * and the second to TEXT_EMU2.
	 */
	public final void updateOrder(int KTID, float cashMoney, float bankMoney, float allMoney, float money_Emu1, float money_Emu2, String payMode, String custCode) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "Update DC_KTTable Set CashMoney=" + cashMoney + ",BankMoney=" + bankMoney + ",INT_EMU1=1,AllMoney=" + allMoney + ",TEXT_EMU1=?,TEXT_EMU2=?,Date_EMU1='" + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()) + "',Money_EMU1=" + money_Emu1 + ",Money_EMU2=" + money_Emu2 + " Where KTID=" + KTID;
		db.execSQL(sql, new Object[] { payMode, custCode });
		
		// In loginMode "结帐" the order is read back for its TableNO, and that table's State is
		// reset to 0. An unknown KTID changes nothing.
		if(loginform.loginMode.equals("结帐"))
		{
			Cursor cursor =db.rawQuery("Select * From DC_KTTable Where KTID=" + KTID, null);
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				sql ="Update DC_ShopTable Set State=0 Where TableNO=?";
				db.execSQL(sql, new Object[] { cursor.getString(cursor.getColumnIndex("TableNO")) });
			}
			cursor.close();
		}
		

	}

	/**
	 * The line's TEXT_EMU1 is what queryOrderItemDetails returns as PrintNow.
	 */
	public final void updateOrderItemText(int KTMID, String TEXT_EMU1) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Update DC_KTTableMX Set TEXT_EMU1=? Where KTMID=" + KTMID;
		db.execSQL(sql, new Object[] { TEXT_EMU1 });
	}

	/**
	 * DefaultDI is reset to 10 on every update, whatever it held before.
	 */
	public final void updateVipType(int VTID, String TypeCode, String TypeName) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Update Vip_Type Set TypeCode=?,TypeName=?,DefaultDI=" + 10f + " Where VTID=" + VTID;
		db.execSQL(sql, new Object[] { TypeCode, TypeName });
	}

	/**
	 * New members start with NowMoney 0. VipCode is not unique in the schema, so a lookup by code
	 * may find several rows.
	 */
	public final void insertVip(int VTID, String VipCode, String VipName, String VipPassword, String VipTel, String VipAddress, float VipDiscount) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Insert Into Vip_Table(VTID,VipCode,VipName,VipPassword,VipTel,VipAddress,VipDiscount,NowMoney)Values(" + VTID + ",?,?,?,?,?," + VipDiscount + ",0)";
		db.execSQL(sql, new Object[] { VipCode, VipName, VipPassword, VipTel, VipAddress });
	}

	/**
	 * Appends a login with the current local time; nothing is updated or removed.
	 */
	public final void insertLoginRecord(String loginName) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues args = new ContentValues();
		args.put("LoginName", loginName);
		String logTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
		args.put("LoginTime", logTime);
		db.insert("Login_User", null, args);
	}

	/**
	 * State is written as given; queryTargetTables lists only tables whose State is 0.
	 */
	public final void updateTableState(String TableNO, int State) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Update DC_ShopTable Set State=" + State + " Where TableNO=?";
		db.execSQL(sql, new Object[] { TableNO });
	}

	/**
	 * Every new type starts with DefaultDI 10.
	 */
	public final void insertVipType(String TypeCode, String TypeName) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Insert Into Vip_Type(TypeCode,TypeName,DefaultDI)Values(?,?," + 10f + ")";
		db.execSQL(sql, new Object[] { TypeCode, TypeName });
	}

	/**
	 * String.valueOf turns a null prodNO into the text "null", so a null argument matches no real
	 * product rather than throwing.
	 */
	public final Cursor queryProduct(String prodNO) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("Select * From BS_Product Where ProdNO=?", new String[] { String.valueOf(prodNO) });
		return cursor;
	}

	/**
	 * Sums quantity and Amount*Price per category over lines of paid orders whose Date_EMU1 is in
	 * the range, ends included. Lines whose product or category row is missing are grouped under
	 * NULL. The outer query adds the label row of overall sums and orders all rows by CategoryNO,
	 * where SQLite puts NULL first.
	 */
	public final Cursor queryCategorySales(Date startDate, Date endDate) {
		SQLiteDatabase db = getReadableDatabase();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "Select DCC.CategoryNO As CategoryNO,DCC.CategoryName As CategoryName,Sum(KTM.Amount) As Amount,Sum(KTM.Amount*KTM.Price) As AllMoney "
				+ "From DC_KTTableMX KTM " + "Left Join DC_KTTable KT On KTM.KTID=KT.KTID Left Join DC_ShopTable DS on DS.TableNO=KT.TableNO "
				+ "Left Join Vip_Table VT on VT.VipCode=KT.TEXT_EMU1 "
				+ "Left Join BS_Product BP On KTM.ProdNO=BP.ProdNO Left Join DC_Category DCC On DCC.CategoryNO=BP.CategoryNO Where KT.INT_EMU1=1 And KT.Date_EMU1>='"
				+ sf.format(startDate) + "' And KT.Date_EMU1<='" + sf.format(endDate) + "' Group By DCC.CategoryNO,DCC.CategoryName";
		sql = "Select * From (" + sql + " union all Select '合计' As CategoryNO,'' As CategoryName,Sum(Amount) As Amount,Sum(AllMoney) As AllMoney From(" + sql + ") TWO) TRE  Order By CategoryNO";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Lines go first, then the header; both statements match on KTID.
	 */
	public final void deleteOrder(int KTID) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "Delete From DC_KTTableMX Where KTID=" + KTID;
		db.execSQL(sql);
		sql = "Delete From DC_KTTable Where KTID=" + KTID;
		db.execSQL(sql);
	}

	/**
	 * Every field except VIPID is overwritten; NowMoney is not touched.
	 */
	public final void updateVip(int VIPID, int VTID, String VipCode, String VipName, String VipPassword, String VipTel, String VipAddress, float VipDiscount) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Update Vip_Table Set VTID=?,VipCode=?,VipName=?,VipPassword=?,VipTel=?,VipAddress=?,VipDiscount=" + VipDiscount + " Where VIPID=" + VIPID;
		db.execSQL(sql, new Object[] { VTID, VipCode, VipName, VipPassword, VipTel, VipAddress });
	}

	/**
	 * TCNO is the primary key, so a duplicate makes execSQL throw SQLException instead of
	 * returning a code.
	 */
	public final void insertTcMemo(String TCNO, String TCMemo) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Insert Into DC_TCMemo(TCNO,TCMemo)Values(?,?)";
		db.execSQL(sql, new Object[] { TCNO, TCMemo });
	}

	/**
	 * TableNO is the primary key, so a duplicate throws SQLException. State is left NULL.
	 */
	public final void insertShopTable(String TableNO, String TableName, int Mans) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Insert Into DC_ShopTable(TableNO,TableName,Mans)Values(?,?," + Mans + ")";
		db.execSQL(sql, new Object[] { TableNO, TableName });
	}

	/**
	 * emu1 becomes the category's TEXT_EMU1, which is read back as PrintIpAddress for the order
	 * lines of its products.
	 */
	public final void insertCategory(String categoryNO, String categoryName, String emu1) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Insert Into DC_Category(CategoryNO,CategoryName,TEXT_EMU1)Values(?,?,?)";
		db.execSQL(sql, new Object[] { categoryNO, categoryName, emu1 });
	}

	/**
	 * Returns the number of rows removed, 0 for an unknown ProdNO. Order lines that name the
	 * product are kept.
	 */
	public final int deleteProduct(String ProdNO) {
		SQLiteDatabase db = getWritableDatabase();
		int result = db.delete("BS_Product", "ProdNO=?", new String[] { ProdNO });
		return result;
	}

	/**
	 * Paid orders not yet marked 'UP' in TEXT_EMU6. The IS NULL branch is needed because
	 * NULL<>'UP' is not true in SQL, and createOrder never sets TEXT_EMU6, so new orders would
	 * otherwise be missed.
	 */
	public final Cursor queryUnuploadedOrders() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "Select * From DC_KTTable Where INT_EMU1=1 AND (TEXT_EMU6<>'UP' OR TEXT_EMU6 Is Null)";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * At most one row, since KTMID is the primary key.
	 */
	public final Cursor getOrderItem(int kTMID) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("Select * From DC_KTTableMX Where KTMID=" + kTMID, null);
		return cursor;
	}

	/**
	 * Like queryCategorySales, but grouped per product inside each category. The label row is
	 * added and the rows are ordered by CategoryNO, then ProdNO.
	 */
	public final Cursor queryProductSales(Date startDate, Date endDate) {
		SQLiteDatabase db = getReadableDatabase();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "Select DCC.CategoryNO As CategoryNO,DCC.CategoryName As CategoryName,BP.ProdNO As ProdNO,BP.ProdName As ProdName,Sum(KTM.Amount) As Amount,Sum(KTM.Amount*KTM.Price) As AllMoney "
				+ "From DC_KTTableMX KTM " + "Left Join DC_KTTable KT On KTM.KTID=KT.KTID Left Join DC_ShopTable DS on DS.TableNO=KT.TableNO "
				+ "Left Join Vip_Table VT on VT.VipCode=KT.TEXT_EMU1 "
				+ "Left Join BS_Product BP On KTM.ProdNO=BP.ProdNO Left Join DC_Category DCC On DCC.CategoryNO=BP.CategoryNO Where KT.INT_EMU1=1 And KT.Date_EMU1>='"
				+ sf.format(startDate) + "' And KT.Date_EMU1<='" + sf.format(endDate) + "' Group By DCC.CategoryNO,DCC.CategoryName,BP.ProdNO,BP.ProdName";
		sql = "Select * From (" + sql + " union all Select '合计' As CategoryNO,'' As CategoryName,'' As ProdNO,'' As ProdName,Sum(Amount) As Amount,Sum(AllMoney) As AllMoney From(" + sql + ") TWO) TRE  Order By CategoryNO,ProdNO";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Closes the static handle shared by every helper. getReadableDatabase and getWritableDatabase
	 * reopen it on next use, but the static methods do not.
	 */
	@Override
	public final void close() {
		database.close();
	}

	/**
	 * Returns how many rows carried that INT_EMU1.
	 */
	public final int deleteServerConfig(int int_emu1) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete("Server_Config", "INT_EMU1=?", new String[] { String.valueOf(int_emu1) });
	}

	/**
	 * Other tables whose State is 0; tables with a NULL State are not listed.
	 */
	public final Cursor queryTargetTables(String currentTableNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From DC_ShopTable Where TableNO<>? And State=0";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(currentTableNO) });
		return cursor;
	}

	/**
	 * Uses the same condition as queryUnuploadedOrders, so it marks every row that query would
	 * return at the moment this runs.
	 */
	public final void markOrdersUploaded() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "Update DC_KTTable Set TEXT_EMU6='UP' Where INT_EMU1=1 AND (TEXT_EMU6<>'UP' OR TEXT_EMU6 Is Null)";
		db.execSQL(sql);
	}

	/**
	 * Upsert keyed on Config_Name and Config_Type: an update when a matching row exists, an insert
	 * otherwise. If duplicates already exist, all of them are updated.
	 */
	public final void updateConfig(String configName, String configWord, int configType) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "Select * From Sys_Config Where Config_Name=? And Config_Type=" + configType;
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(configName) });
		if (cur.getCount() > 0) {
			sql = "Update Sys_Config Set Config_Word=? Where Config_Name=? And Config_Type=" + configType;
			db.execSQL(sql, new Object[] { configWord, configName });
		} else {
			sql = "Insert Into Sys_Config(Config_Name,Config_Word,Config_Type)Values(?,?," + configType + ")";
			db.execSQL(sql, new Object[] { configName, configWord });
		}

		cur.close();
	}

	/**
	 * All products, sorted by ProdNO.
	 */
	public final Cursor queryProducts() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("BS_Product", null, null, null, null, null, "ProdNO");
		return cursor;
	}

	/**
	 * Unpaid orders on one table, each with MXCount, AllMoneyTWO and AllAmount summed from its
	 * lines. An order without lines gets NULL in all three through the left join.
	 */
	public final Cursor queryUnpaidOrderByTable(String TableNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select A.*,B.MXCount,B.AllMoneyTWO,B.AllAmount From DC_KTTable A Left Join(Select KTID,Sum(Amount*Price) As AllMoneyTWO,Count(0) As MXCount,Sum(Amount) As AllAmount From DC_KTTableMX Group BY KTID) B on A.KTID=B.KTID " + "Where A.INT_EMU1=0 And A.TableNO=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(TableNO) });
		return cursor;
	}

	/**
	 * Rows written by insertServerConfig with that INT_EMU1.
	 */
	public final Cursor queryServerConfig(int int_emu1) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Server_Config Where INT_EMU1=" + int_emu1;
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	public final Cursor queryShopTables() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("DC_ShopTable", null, null, null, null, null, "TableNO");
		return cursor;
	}

	/**
	 * Like queryUnpaidOrderByTable, but paid orders are included too.
	 */
	public final Cursor queryOrdersByTable(String tableNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select A.*,B.MXCount,B.AllMoneyTWO,B.AllAmount From DC_KTTable A Left Join(Select KTID,Sum(Amount*Price) As AllMoneyTWO,Count(0) As MXCount,Sum(Amount) As AllAmount From DC_KTTableMX Group BY KTID) B on A.KTID=B.KTID " + "Where A.TableNO=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tableNO) });
		return cursor;
	}

	/**
	 * Empty once the order is paid, since INT_EMU1 must be 0.
	 */
	public final Cursor queryUnpaidOrderById(int kTID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select A.*,B.MXCount,B.AllMoneyTWO,B.AllAmount From DC_KTTable A Left Join(Select KTID,Sum(Amount*Price) As AllMoneyTWO,Count(0) As MXCount,Sum(Amount) As AllAmount From DC_KTTableMX Group BY KTID) B on A.KTID=B.KTID " + "Where A.INT_EMU1=0 And A.KTID=" + kTID;
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	public final Cursor queryCategories() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From DC_Category Order By CategoryNO";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Lines of one order with the product name, AllMoneyTwo as Amount*Price, the category's
	 * TEXT_EMU1 as PrintIpAddress and the line's own TEXT_EMU1 as PrintNow. The filter is on
	 * C.KTID, so lines whose order header is gone are dropped despite the left joins.
	 */
	public final Cursor queryOrderItemDetails(int KTID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select A.KTMID,A.KTID,A.ProdNO As ProdNO,A.Amount As Amount,A.Price As Price,A.TSMCode As TSMCode,A.TSMName As TSMName,A.AddDate,A.Amount*A.Price As AllMoneyTwo,B.ProdName As ProdName,DCC.TEXT_EMU1 As PrintIpAddress,A.TEXT_EMU1 As PrintNow "
				+ "From DC_KTTableMX A Left Join BS_Product B ON A.ProdNO=B.ProdNO Left Join DC_KTTable C ON A.KTID=C.KTID Left Join DC_Category DCC ON DCC.CategoryNO=B.CategoryNO Where C.KTID=" + KTID;
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}
	
	
	public final Cursor queryCategory(String CategoryNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From DC_Category Where CategoryNO=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(CategoryNO) });
		return cursor;
	}

	/**
	 * Returns the static handle instead of opening through the helper, and reopens it only when it
	 * exists but is closed; before openDatabase it returns null. It is the same read-write handle
	 * that getWritableDatabase returns, which is why several write methods above work through this
	 * getter.
	 */
	@Override
	public final SQLiteDatabase getReadableDatabase() {
		if ((database != null) && (!database.isOpen())) {
			openDatabase();
		}
		return database;
	}

	/**
	 * Same behaviour as getReadableDatabase.
	 */
	@Override
	public final SQLiteDatabase getWritableDatabase() {
		if ((database != null) && (!database.isOpen())) {
			openDatabase();
		}
		return database;
	}

	

	public final Cursor queryVipTypes() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Vip_Type Order By TypeCode";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	

	

	

	

	public final Cursor querySysConfigByType(int configType) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Sys_Config Where Config_Type=" + configType;
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Products keep their CategoryNO, so their lines fall under a NULL category in the sales
	 * reports.
	 */
	public final void deleteCategory(String categoryNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Delete from DC_Category Where CategoryNO=?";
		db.execSQL(sql, new Object[] { categoryNO });
	}

	public final Cursor queryVips() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Vip_Table";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	public final Cursor queryShopTable(String tableNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From DC_ShopTable Where TableNO=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tableNO) });
		return cursor;
	}

	/**
	 * Vip_Table rows keep their VTID after their type is deleted.
	 */
	public final void deleteVipType(int VTID) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Delete From Vip_Type Where VTID=" + VTID;
		db.execSQL(sql);
	}

	public final Cursor queryTcMemos() {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From DC_TCMemo";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	

	/**
	 * Orders on the table are kept; only the DC_ShopTable row is removed.
	 */
	public final void deleteShopTable(String tableNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Delete from DC_ShopTable Where TableNO=?";
		db.execSQL(sql, new Object[] { tableNO });
	}

	/**
	 * An empty CategoryNO lists every product, and a null one throws at length(). Results are
	 * sorted by ProdNO either way.
	 */
	public final Cursor queryProductsByCategory(String CategoryNO) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From BS_Product";
		String[] selectionArgs = null;
		if (CategoryNO.length() > 0) {
			sql = sql + " Where CategoryNO=?";
			selectionArgs = new String[] { CategoryNO };
		}
		sql = sql + " Order By ProdNO";
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		return cursor;
	}

	public final Cursor queryVipTypeByCode(String typeCode) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Vip_Type Where TypeCode=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(typeCode) });
		return cursor;
	}

	public final Cursor queryVipByCode(String vipCode) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Select * From Vip_Table Where VipCode=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(vipCode) });
		return cursor;
	}

	/**
	 * Removes every member with that code. Orders whose TEXT_EMU1 held it keep the value.
	 */
	public final void deleteVip(String vipCode) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "Delete From Vip_Table Where VipCode=?";
		db.execSQL(sql, new Object[] { vipCode });
	}


}
