/*
 * Runs a one-shot sync with a server through TcpClient: it can upload unsent orders, then download
 * categories, tables, table states, products with their images, and memos into the local database.
 * Each download is written to the cache file "temfile.text", read back line by line and parsed
 * from fixed byte columns. Progress goes to the caller's Handler as messages with what 0 and an
 * "answer" string, and the last message is always "OVER". All database work in run shares one
 * write transaction on sharedDbHelper, which must be set before the thread starts. loadTableStates
 * can also be called on its own with openQuit true, and then it opens and closes its own
 * connection.
 */
package app.net;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.DalteTix.DcDatabaseHelper;
import com.DalteTix.loginform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public final class SyncThread extends Thread {
	/**
	 * Static, so every instance uses the same helper; run and loadTableStates(openQuit true) call
	 * getReadableDatabase on it at once, so while it is still null they throw
	 * NullPointerException.
	 */
	public static DcDatabaseHelper sharedDbHelper = null;

	private Handler handler;
	private Context context;
	/**
	 * True selects TcpClient.openSocket instead of connect3, skips table states and product
	 * images, and closes the connection with an empty string instead of "QUIT".
	 */
	private boolean fullSync = false;
	private DcDatabaseHelper dbHelper = null;
	/**
	 * Section names are found with indexOf(",NAME,"), so each name needs a comma on both sides;
	 * for example ",SENDREPORT,PRODUCT," runs only those two, and "PRODUCT," without a leading
	 * comma matches nothing.
	 */
	private String tasks = "";

	public SyncThread(Handler handler, Context context, String tasks,
			boolean fullSync) {
		this.context = context;
		this.handler = handler;
		this.tasks = tasks;
		this.fullSync = fullSync;
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, so a file such as IMG/../a.jpg
	 * resolves outside and fails the test. The separator is appended so that a sibling directory
	 * such as IMG2 does not pass just by sharing the prefix. Throws IOException when a canonical
	 * path can't be built.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * With openQuit true it borrows sharedDbHelper, opens the database if needed, connects through
	 * connect3 and closes the connection at the end. It begins no transaction of its own. With
	 * false, as run calls it, it uses the caller's dbHelper and connection and leaves both open.
	 */
	public final void loadTableStates(File cacheDir, boolean openQuit) {
		if (openQuit) {
			this.dbHelper = sharedDbHelper;
			if (!this.dbHelper.getReadableDatabase().isOpen()) {
				this.dbHelper.openDatabase();
			}
			if (!TcpClient.isConnected())
				TcpClient.connect3();
		}

		// With no connection nothing is updated, but the openQuit close at the end still runs.
		if (TcpClient.isConnected()) {
			String s = TcpClient.sendAndReceive("PTGETBTABLESTATE", "", true,
					100);
			// This is the same cache file that run's sections use. FileOutputStream truncates it,
			// so each reply replaces the previous one.
			File cacheFile = new File(cacheDir, "temfile.text");
			// initial database
			try {
				cacheFile.createNewFile();
				FileOutputStream output = new FileOutputStream(cacheFile);
				// Encoding and decoding both use the platform default charset, so the column
				// offsets below count bytes in that charset.
				output.write(s.getBytes());
				output.flush();
				output.close();

				FileInputStream inputStream = new FileInputStream(cacheFile);
				BufferedReader bufReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String str;
				// Each line holds the table number in bytes 0-3, one separator byte, then an
				// integer state; for example "0012 3" updates table "0012" to state 3. Lines under
				// 5 characters are skipped.
				while ((str = bufReader.readLine()) != null) {
					if (str.length() < 5)
						continue;
					byte[] bytes = str.getBytes();

					String tableNo = new String(bytes, 0, 4).trim();
					String state = new String(bytes, 5, bytes.length - 5).trim();
					// A state that fails parseInt throws, and the outer catch only prints it, so
					// the remaining lines are dropped while earlier updates stay. When run calls
					// this method, importFailed is not set for such a failure.
					dbHelper.updateTableState(tableNo, Integer.parseInt(state));
				}
				try {
					bufReader.close();
					inputStream.close();
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("关闭文件", e.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (openQuit)
			TcpClient.closeWith(fullSync ? "" : "QUIT");
	}

	@Override
	public final void run() {
		Message message = new Message();
		Bundle data = new Bundle();

		message.what = 0;
		data.putString("answer", "系统正在与服务器通讯...");
		message.setData(data);
		handler.sendMessage(message);

		// fullSync uses a fresh socket; the normal path uses connect3.
		if (fullSync)
			TcpClient.openSocket();
		else
			TcpClient.connect3();

		if (TcpClient.isConnected()) {

			this.dbHelper = sharedDbHelper;
			if (!this.dbHelper.getReadableDatabase().isOpen()) {
				this.dbHelper.openDatabase();
			}
			// This transaction is ended near the end of run and is committed only if importFailed
			// stays false. The upload section may commit it early and open a new one.
			this.dbHelper.getWritableDatabase().beginTransaction();
			File cacheDir = context.getCacheDir();
			// set when a download section below fails; what the sections changed is then rolled back
			boolean importFailed = false;

			if (tasks.indexOf(",SENDREPORT,") != -1) {
				 
				message = new Message();
				data = new Bundle();
				message.what=0;
				data.putString("answer", "正在上传报表信息...");
				message.setData(data);
				handler.sendMessage(message);
						   
				  Cursor dataCursor =
				  this.dbHelper.queryUnuploadedOrders();
				  
				  SimpleDateFormat  myformat= new
				  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				  String upData="";
				  int ord = 0; 
				  String tableNo = ""; 
				  String addDate = "";
				  String mans = ""; 
				  // One array is reused: the order header fills all 36 slots, and each detail line
				  // then overwrites slots 0-23.
				  String[] ptLine =new String[36];
				 
				  
				  // Each order becomes an "H" line: tableNo, addDate, mans, then the 36 ptLine
				  // fields, all tab-separated, followed by a trailing tab and CRLF. Null
				  // PrintState becomes "0" and null TEXT_EMU fields become "".
				  for (int d = 0; d < dataCursor.getCount(); d++) {
					    dataCursor.moveToPosition(d);
					    ord = dataCursor.getInt(dataCursor.getColumnIndex("KTID"));
					    tableNo =
						dataCursor.getString(dataCursor.getColumnIndex("TableNO"));
					    addDate =
						dataCursor.getString(dataCursor.getColumnIndex("AddDate"));
					    mans =
						dataCursor.getString(dataCursor.getColumnIndex("Mans"));
						ptLine[0] =
						dataCursor.getString(dataCursor.getColumnIndex("LoginName"));
						ptLine[1] =
						dataCursor.getString(dataCursor.getColumnIndex("KTMemo"));
						ptLine[2] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("AllMoney")));
						ptLine[3] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("CashMoney")));
						ptLine[4] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("BankMoney")));
						ptLine[5] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU1")));
						ptLine[6] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU2")));
						ptLine[7] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU3")));
						ptLine[8] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU4")));
						ptLine[9] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU5")));
						ptLine[10] =String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Money_EMU6")));
						ptLine[11] =dataCursor.getString(dataCursor.getColumnIndex("PrintState"));
					  if(ptLine[11]==null) ptLine[11]="0";
					  
						ptLine[12] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU1"));
					   	ptLine[13] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU2"));
						ptLine[14] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU3"));
					    ptLine[15] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU4"));
					   	ptLine[16] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU5"));
						ptLine[17] = dataCursor.getString(dataCursor.getColumnIndex("INT_EMU6"));
					   	ptLine[18]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU1"));
					   	if(ptLine[18]==null) ptLine[18]="";
					   	ptLine[19]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU2"));
					   	if(ptLine[19]==null) ptLine[19]="";
					   	ptLine[20]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU3"));
					   	if(ptLine[20]==null) ptLine[20]="";
					   	ptLine[21]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU4"));
					   	if(ptLine[21]==null) ptLine[21]="";
					   	ptLine[22]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU5"));
					   	if(ptLine[22]==null) ptLine[22]="";
					   	ptLine[23]= dataCursor.getString(dataCursor.getColumnIndex("TEXT_EMU6"));
					   	if(ptLine[23]==null) ptLine[23]="";
					   	ptLine[24]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU1")));
						ptLine[25]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU2")));
						ptLine[26]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU3")));
						ptLine[27]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU4")));
						ptLine[28]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU5")));
						ptLine[29]= String.valueOf(dataCursor.getFloat(dataCursor.getColumnIndex("Real_EMU6")));
						ptLine[30]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU1"));
						ptLine[31]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU2"));
						ptLine[32]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU3"));
						ptLine[33]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU4"));
						ptLine[34]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU5"));
						ptLine[35]= dataCursor.getString(dataCursor.getColumnIndex("Date_EMU6"));
					    
						
						upData=upData+"H"+ "\t"+tableNo+"\t"+addDate+"\t"+mans
						+"\t"+ptLine[0]+"\t"+ptLine[1]+"\t"+ptLine[2]+"\t"+ptLine[3]
						+"\t"+ptLine[4]+"\t"+ptLine[5]+"\t"+ptLine[6]+"\t"+ptLine[7]
						+"\t"+ptLine[8]+"\t"+ptLine[9]+"\t"+ptLine[10]+"\t"+ptLine[11]
						+"\t"+ptLine[12]+"\t"+ptLine[13]+"\t"+ptLine[14]+"\t"+ptLine[15]
						+"\t"+ptLine[16]+"\t"+ptLine[17]+"\t"+ptLine[18]+"\t"+ptLine[19]
						+"\t"+ptLine[20]+"\t"+ptLine[21]+"\t"+ptLine[22]+"\t"+ptLine[23]
						+"\t"+ptLine[24]+"\t"+ptLine[25]+"\t"+ptLine[26]+"\t"+ptLine[27]
						+"\t"+ptLine[28]+"\t"+ptLine[29]+"\t"+ptLine[30]+"\t"+ptLine[31]
						+"\t"+ptLine[32]+"\t"+ptLine[33]+"\t"+ptLine[34]+"\t"+ptLine[35]
						+"\t"+"\r\n";
						// Items of the order are matched by its KTID. Each item becomes a "D" line
						// of 24 tab-separated fields written after its "H" line. Null INT and Real
						// fields become "0", and null TEXT fields become "".
						Cursor  dataCursor2 =this.dbHelper.queryOrderItems(ord);
						for (int i = 0; i < dataCursor2.getCount(); i++) {
							dataCursor2.moveToPosition(i);
							ptLine[0] =dataCursor2.getString(dataCursor2.getColumnIndex("ProdNO"));
							ptLine[1] =dataCursor2.getString(dataCursor2.getColumnIndex("Amount"));
							ptLine[2] =dataCursor2.getString(dataCursor2.getColumnIndex("Price"));
							ptLine[3] =dataCursor2.getString(dataCursor2.getColumnIndex("TSMCode"));
							ptLine[4] =dataCursor2.getString(dataCursor2.getColumnIndex("TSMName"));
							ptLine[5] =dataCursor2.getString(dataCursor2.getColumnIndex("AddDate"));						 
							ptLine[6] =dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU1"));
							         if(ptLine[6]==null)ptLine[6]="0";
							ptLine[7] =dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU2"));
							         if(ptLine[7]==null)ptLine[7]="0";
							ptLine[8] =dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU3"));
							         if(ptLine[8]==null)ptLine[8]="0";
							ptLine[9] =dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU4"));
							         if(ptLine[9]==null)ptLine[9]="0";
							ptLine[10]= dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU5"));
							         if(ptLine[10]==null)ptLine[10]="0";
							ptLine[11]= dataCursor2.getString(dataCursor2.getColumnIndex("INT_EMU6"));
							         if(ptLine[11]==null)ptLine[11]="0";
							ptLine[12]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU1"));
						    	     if(ptLine[12]==null)ptLine[12]="";
					             ptLine[13]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU2"));
								     if(ptLine[13]==null)ptLine[13]="";
					             ptLine[14]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU3"));
								     if(ptLine[14]==null)ptLine[14]="";
							 ptLine[15]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU4"));
								     if(ptLine[15]==null)ptLine[15]="";
							 ptLine[16]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU5"));
								     if(ptLine[16]==null)ptLine[16]="";
							 ptLine[17]= dataCursor2.getString(dataCursor2.getColumnIndex("TEXT_EMU6"));
								     if(ptLine[17]==null)ptLine[17]="";
							 ptLine[18]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU1"));
							 	  if(ptLine[18]==null)ptLine[18]="0";
							 ptLine[19]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU2"));
							 	  if(ptLine[19]==null)ptLine[19]="0";
							 ptLine[20]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU3"));
							 	  if(ptLine[20]==null)ptLine[20]="0";
							 ptLine[21]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU4"));
							 	  if(ptLine[21]==null)ptLine[21]="0";
							 ptLine[22]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU5"));
							 	  if(ptLine[22]==null)ptLine[22]="0";
							 ptLine[23]= dataCursor2.getString(dataCursor2.getColumnIndex("Real_EMU6"));
							 	  if(ptLine[23]==null)ptLine[23]="0";
							
							 	 upData=upData+"D"+"\t"+ptLine[0]+"\t"+ptLine[1]
									+"\t"+ptLine[2]+"\t"+ptLine[3]+"\t"+ptLine[4]
									+"\t"+ptLine[5]+"\t"+ptLine[6]+"\t"+ptLine[7]
									+"\t"+ptLine[8]+"\t"+ptLine[9]+"\t"+ptLine[10]
									+"\t"+ptLine[11]+"\t"+ptLine[12]+"\t"+ptLine[13]
									+"\t"+ptLine[14]+"\t"+ptLine[15]+"\t"+ptLine[16]
									+"\t"+ptLine[17]+"\t"+ptLine[18]+"\t"+ptLine[19]
									+"\t"+ptLine[20]+"\t"+ptLine[21]+"\t"+ptLine[22]+"\t"+ptLine[23]
									+"\t"+"\r\n";
							
						}
						dataCursor2.close();
				  }
					  
					  dataCursor.close();
					 
					 // A single order already produces over 40 characters (H, 39 fields and their
					 // tabs, CRLF), so this test means at least one order was found. With no
					 // orders nothing is sent.
					 if(upData.length()>10){
					  String s = TcpClient.sendAndReceive("UPLOADREPORT", upData, true, 100);
					  // Only a reply starting with "OK" marks the orders as uploaded. Any other
					  // reply is shown to the user, with a 3-second pause so it can be read, and
					  // the orders stay unuploaded.
					  if(s.startsWith("OK")){
					   this.dbHelper.markOrdersUploaded();
					   // committed at once, so a failed download below cannot undo it and the orders go up twice
					   this.dbHelper.getWritableDatabase().setTransactionSuccessful();
					   this.dbHelper.getWritableDatabase().endTransaction();
					   // A new transaction is opened so that the download sections and the final
					   // endTransaction still have one to use.
					   this.dbHelper.getWritableDatabase().beginTransaction();
					   }else{
					   message = new Message();
					   data = new Bundle();
					   message.what=0;
					   data.putString("answer", "报表上传失败:"+s);
					   message.setData(data);
					   handler.sendMessage(message);
					   try{
					   sleep(3000);
					   }catch(Exception e){
					   e.printStackTrace();
					   }
					   
					   }
					   
					   }
					
			}  
          
			// Category lines hold a 2-byte id, one separator byte, then the name; for example "05
			// Soups" gives "05" and "Soups". Lines under 3 characters are skipped.
			if (tasks.indexOf(",PRODCATE,") != -1) {
				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "正在处理菜类信息...");
				message.setData(data);
				handler.sendMessage(message);
				String s = TcpClient.sendAndReceive("PTGETBSPCATEGORY", "",
						true, 100);
				File cacheFile = new File(cacheDir, "temfile.text");
				// initial database
				try {
					cacheFile.createNewFile();
					FileOutputStream output = new FileOutputStream(cacheFile);
					output.write(s.getBytes());
					output.flush();
					output.close();

					FileInputStream inputStream = new FileInputStream(cacheFile);
					BufferedReader bufReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String str;
					this.dbHelper.getReadableDatabase().execSQL(
							"Delete From DC_Category");// 必须先清除就数据,否则将累积加在一起
					while ((str = bufReader.readLine()) != null) {
						if (str.length() < 3)
							continue;
						byte[] bytes = str.getBytes();

						String cateId = new String(bytes, 0, 2).trim();
						String cateName = new String(bytes, 3, bytes.length - 3)
								.trim();

						this.dbHelper.insertCategory(cateId, cateName, "");

					}
					try {
						bufReader.close();
						inputStream.close();
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Flagging the failure rolls back the Delete above at the end of run, so the
					// old categories stay.
					importFailed = true;
				}
			}
			// SHOPTABLE SHOPTABLE SHOPTABLE SHOPTABLE SHOPTABLE
			if (tasks.indexOf(",SHOPTABLE,") != -1) {
				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "正在处理桌号信息...");
				message.setData(data);
				handler.sendMessage(message);
				String s = TcpClient.sendAndReceive("PTGETBSPSHOPTABLE", "",
						true, 100);
				File cacheFile = new File(cacheDir, "temfile.text");
				// initial database
				try {
					cacheFile.createNewFile();
					FileOutputStream output = new FileOutputStream(cacheFile);
					output.write(s.getBytes());
					output.flush();
					output.close();

					FileInputStream inputStream = new FileInputStream(cacheFile);
					BufferedReader bufReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String str;
					this.dbHelper.getReadableDatabase().execSQL(
							"Delete From DC_ShopTable");// 必须先清除就数据,否则将累积加在一起
					while ((str = bufReader.readLine()) != null) {
						if (str.length() < 5)
							continue;
						byte[] bytes = str.getBytes();

						String tableNo = new String(bytes, 0, 4).trim();
						String tableName = new String(bytes, 5,
								bytes.length - 5).trim();

						this.dbHelper.insertShopTable(tableNo, tableName, 8);

					}
					try {
						bufReader.close();
						inputStream.close();
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					importFailed = true;
				}
			}
			// SHOPTABLESTATE loadTableStates
			if (!fullSync) {
				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "正在处理桌号状态...");
				message.setData(data);
				handler.sendMessage(message);
				loadTableStates(cacheDir, false);
			}
			// PRODUCT PRODUCT PRODUCT PRODUCT PRODUCT PRODUCT
			if (tasks.indexOf(",PRODUCT,") != -1) {

				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "正在处理菜品信息...");
				message.setData(data);
				handler.sendMessage(message);
				String s = TcpClient.sendAndReceive("PTGETBSPRODUCT", "", true,
						100);
				File cacheFile = new File(cacheDir, "temfile.text");
				// initial database
				try {
					cacheFile.createNewFile();
					FileOutputStream output = new FileOutputStream(cacheFile);
					output.write(s.getBytes());
					output.flush();
					output.close();

					FileInputStream inputStream = new FileInputStream(cacheFile);
					BufferedReader bufReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String str;
					this.dbHelper.getReadableDatabase().execSQL(
							"Delete From BS_Product");// 必须先清除就数据,否则将累积加在一起
					// Fixed byte columns: prodNo 0-4, cateNo 5-6, name 7-26, price 27-32, add
					// names 33-56, unit 57-60, short number 61-72, linked category 73-102, then
					// linkTM from 103 for up to 4 bytes. Lines under 103 bytes are skipped. A line
					// of exactly 103 bytes gets an empty linkTM because Math.min(4, 0) is 0.
					while ((str = bufReader.readLine()) != null) {
						byte[] bytes = str.getBytes();
						if (bytes.length < 103)
							continue;
						String prodNo = new String(bytes, 0, 5).trim();
						String cateNo = new String(bytes, 5, 2).trim();
						String prodName = new String(bytes, 7, 20).trim();
						String salePrice = new String(bytes, 27, 6).trim();
						String addNames = new String(bytes, 33, 24).trim();
						String prodUnit = new String(bytes, 57, 4).trim();
						String prodNoShort = new String(bytes, 61, 12).trim();
						String linkCate = new String(bytes, 73, 30).trim();
						String linkTM = new String(bytes, 103,
								Math.min(4, bytes.length - 103)).trim();

						// Lines longer than 108 bytes take their add names from byte 107 to the
						// end instead of bytes 33-56; for example a 110-byte line uses bytes
						// 107-109.
						String addName2 = addNames;
						if (bytes.length > 108)
							addName2 = new String(bytes, 107, bytes.length - 107)
									.trim();
						// 插入数据库
						this.dbHelper.insertProduct(prodNo, prodName, linkTM,
								cateNo, Float.parseFloat(salePrice), prodUnit,
								prodNoShort, linkCate, "", addName2);
					}
					try {
						bufReader.close();
						inputStream.close();
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A price that fails parseFloat, or any other exception, lands here and causes
					// the whole transaction, including the Delete, to be rolled back.
					importFailed = true;
				}
				// Images are fetched on a normal sync only. Failures in this block are printed and
				// do not set importFailed, so product rows are kept even if images fail.
				if (!fullSync) {
					// get pictures
					try {

						message = new Message();
						data = new Bundle();
						message.what = 0;
						data.putString("answer", "正在处理菜品图片信息...");
						message.setData(data);
						handler.sendMessage(message);

						TcpClient.sendAndReceive("PTGETBSPRODUCTBIT", "",
								false, 100);
						String prodNo = "";
						// The stream repeats a 20-byte header giving a decimal size (NULs
						// stripped), then that many bytes of product number. A product number of
						// "OVER" ends the loop. Otherwise a second size header and the image bytes
						// follow.
						while (!prodNo.equalsIgnoreCase("OVER")) {
							byte[] temp = new byte[20];
							byte[] data2 = null;
							byte[] sizeTemp = TcpClient.read(temp, temp.length,
									1000);
							String szStr = new String(sizeTemp).trim().replace(
									"\0", "");
							int size = Integer.parseInt(szStr);
							if (size > 0) {
								byte[] temp2 = new byte[size];
								data2 = TcpClient.read(temp2, temp2.length, 100);
							}
							String text = new String(data2).replace("\0", "")
									.replace("\r", "");
							prodNo = text.trim();

							if (prodNo.equalsIgnoreCase("OVER"))
								break;

							// The second header is read into the buffer that TcpClient.zeroBytes
							// returns for sizeTemp.
							temp = TcpClient.zeroBytes(sizeTemp);
							sizeTemp = TcpClient.read(temp, temp.length, 1000);
							szStr = new String(sizeTemp).trim().replace("\0",
									"");
							size = Integer.parseInt(szStr);
							if (size > 0) {
								byte[] temp2 = new byte[size];
								data2 = TcpClient.read(temp2, temp2.length, 100);

								// The directory is not created here. If it is missing,
								// createNewFile throws, and the catch below ends the whole image
								// loop.
								File imgDir = new File(loginform.sdCardPath
										+ "/" + "DalteTix/IMG/");
								File imgFile = new File(imgDir,
										prodNo.trim() + ".jpg");
								// An image whose prodNo would place the file outside the IMG
								// directory is skipped without a message. Its bytes were already
								// read, so the next header stays aligned.
								if (isInsideDir(imgDir, imgFile)) {
									imgFile.createNewFile();
									FileOutputStream output = new FileOutputStream(
											imgFile);
									output.write(data2, 0, data2.length);
									output.close();
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}// end product
			// TCMEMO TCMEMO TCMEMO TCMEMO TCMEMO TCMEMO TCMEMO
			if (tasks.indexOf(",TCMEMO,") != -1) {

				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "正在处退菜说明信息...");
				message.setData(data);
				handler.sendMessage(message);
				String s = TcpClient.sendAndReceive("PTGETBSPTCMEMOMX", "",
						true, 100);
				File cacheFile = new File(cacheDir, "temfile.text");
				// initial database
				try {
					cacheFile.createNewFile();
					FileOutputStream output = new FileOutputStream(cacheFile);
					output.write(s.getBytes());
					output.flush();
					output.close();

					FileInputStream inputStream = new FileInputStream(cacheFile);
					BufferedReader bufReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String str;
					this.dbHelper.getReadableDatabase().execSQL(
							"Delete From DC_TCMemo");// 必须先清除就数据,否则将累积加在一起
					// Memo lines hold a 2-byte id followed directly by the text, with no
					// separator; for example "01Too salty" gives "01" and "Too salty". Lines under
					// 5 characters are skipped.
					while ((str = bufReader.readLine()) != null) {
						if (str.length() < 5)
							continue;
						byte[] bytes = str.getBytes();

						String TCId = new String(bytes, 0, 2).trim();
						String memo = new String(bytes, 2, bytes.length - 2)
								.trim();

						this.dbHelper.insertTcMemo(TCId, memo);

					}
					try {
						bufReader.close();
						inputStream.close();
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
					importFailed = true;
				}
			}// end tcmemo

			// On failure the transaction ends without being marked successful, so every change
			// since the last begin is rolled back. Orders already committed by an upload stay.
			if (!importFailed)
				this.dbHelper.getWritableDatabase().setTransactionSuccessful();
			this.dbHelper.getWritableDatabase().endTransaction();
			if (importFailed) {
				message = new Message();
				data = new Bundle();
				message.what = 0;
				data.putString("answer", "数据下载失败，原有数据未改动");
				message.setData(data);
				handler.sendMessage(message);
				try {
					sleep(3000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The connection is closed before "OVER" is sent.
			TcpClient.closeWith(fullSync ? "" : "QUIT");
			message = new Message();
			data = new Bundle();
			message.what = 0;
			data.putString("answer", "OVER");
			message.setData(data);
			handler.sendMessage(message);

		} else {
			// When the connection fails, the database is not touched and no transaction is begun.
			// The failure message shows for 3 seconds before "OVER" is sent.
			message = new Message();
			data = new Bundle();
			message.what = 0;
			data.putString("answer", "服务器连接失败....");
			message.setData(data);
			handler.sendMessage(message);
			try {
				sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = new Message();
			data = new Bundle();
			message.what = 0;
			data.putString("answer", "OVER");
			message.setData(data);
			handler.sendMessage(message);
		}

		// This thread has no Runnable target, so Thread.run adds nothing here.
		super.run();
	}

}
