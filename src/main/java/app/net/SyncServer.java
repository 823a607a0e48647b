/*
 * Runs a background TCP server that handles one client at a time and answers text commands. Every
 * command and every reply starts with a 20-byte header: either the command name or a decimal byte
 * count padded with spaces. The three query commands read rows through the shared database helper
 * and send them back as text lines. UPLOADREPORT reads a length header and then a tab-separated
 * body, and stores report header and detail rows in one transaction. run sets the static socket on
 * accept and resets it and both streams to null after each connection; sendText and readBytes get
 * their streams from that socket.
 */
package app.net;

import android.content.Context;
import android.database.Cursor;

import com.DalteTix.DcDatabaseHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public final class SyncServer extends Thread
{	
	// 定义常量
	private static final int 端口 = 1990;
	/**
	 * Ten minutes in milliseconds. When accept waits this long it throws, the inner catch logs it,
	 * and the loop goes back to waiting, so idle periods never stop the server.
	 */
	private static final int 超时 = 10 * 60 * 1000;
	/**
	 * Width of every header: commands, the UPLOADREPORT length field and the length prefix of each
	 * reply.
	 */
	private static final int 包头长度 = 20;
	
	// 定义变量
	private static Context context = null;
	/**
	 * The streams are cached for each connection and fetched lazily; run resets them to null so
	 * the next socket's streams are used.
	 */
	private static OutputStream outputStream = null;
	private static InputStream inputStream = null;
	private static Socket socket = null;
	private ServerSocket serverSocket = null;
	/**
	 * Volatile so that the accept loop sees a value set by requestStop on another thread.
	 */
	private volatile boolean stopped = false;

	/**
	 * The context is kept statically and is used only to find the cache directory during
	 * UPLOADREPORT.
	 */
	public SyncServer(Context context)
	{
		// 接收变量
		SyncServer.context = context;
	}
	
	/**
	 * 对外发送字符串
	 */
	private static void sendText(String str) throws Exception
	{
		// 发送数据
		byte[] byteData = str.getBytes();
		// The count is in bytes of the default charset, not in characters; "OK" gives "2" followed
		// by 19 spaces.
		String 文件大小 = String.valueOf(byteData.length);
		
		// 包头
		for(int i=文件大小.length(); i<包头长度; i++)
			文件大小 += " ";
		byte[] byteHead = 文件大小.getBytes();
		writeBytes(byteHead, 0, byteHead.length);
		
		// 分包发送(2048)
		if (byteData.length > 2048) {
			// Rounds the chunk count up: 5000 bytes gives 2, and since 4096 < 5000 that becomes 3
			// chunks of 2048, 2048 and 904.
			int 包个数 = (byteData.length / 2048);
			if ((包个数 * 2048) < byteData.length)
				包个数 = 包个数 + 1;
			for(int i=0; i<包个数; i++)
			{
				if (byteData.length >= (i + 1) * 2048) {
					writeBytes(byteData, i * 2048, 2048);
				}
				else {
					writeBytes(byteData, i * 2048, byteData.length - i * 2048);
				}
			}
		}
		else {
			writeBytes(byteData, 0, byteData.length);
		}
	}
	
	/**
	 * Every chunk is flushed at once; this throws when no client is connected.
	 */
	private static void writeBytes(byte[] Buffer, int HaveRead, int numRead) throws Exception {
		try {
			if (socket == null)
				throw new Exception("网络连接未打开_Send");
			if (outputStream == null)
				outputStream = socket.getOutputStream();
			outputStream.write(Buffer, HaveRead, numRead);
			outputStream.flush();
		} catch (Throwable e) {
			throw e;
		}
	}

	//读出数据
	private static byte[] readBytes(byte[] Buffer, int 需要读取的字节数) throws Exception {
		// Blocks until exactly 需要读取的字节数 bytes have arrived. If Buffer is large enough, bytes go
		// straight into it at growing offsets and Buffer itself is returned. Otherwise 2048-byte
		// chunks are collected into a new array, which is why UPLOADREPORT passes new byte[0].
		try {
			if (socket == null)
				throw new Exception("网络连接未打开_Read");
			if (inputStream == null)
				inputStream = socket.getInputStream();
			byte[] _byte = null;
			ByteArrayOutputStream _received = null;
			if (Buffer.length < 需要读取的字节数) {
				// 按实际到达的数据逐步缓存
				_byte = new byte[2048];
				_received = new ByteArrayOutputStream();
			} else {
				_byte = Buffer;
			}
			
			int haveRead = 0;// 已读长度
			int numRead = 0;// 本次读取长度
			int error_num = 0;// 失败读取次数
			
			// The first read may wait two minutes. Later reads wait one minute, and a timeout
			// throws out of read and ends the connection.
			Thread.sleep(50);
			socket.setSoTimeout(2 * 60 * 1000);
			
			while (haveRead < 需要读取的字节数) {
				// In chunked mode the scratch buffer is refilled from index 0 on each pass.
				int offset = (_received == null) ? haveRead : 0;
				if ((需要读取的字节数 - haveRead) > 2048)
					numRead = inputStream.read(_byte, offset, 2048);
				else 
					numRead = inputStream.read(_byte, offset, 需要读取的字节数 - haveRead);
				// read returns -1 once the peer has closed, and that counts as a failure. A closed
				// peer therefore causes 21 quick failed passes and then the exception.
				if (numRead > 0) {
					if (_received != null)
						_received.write(_byte, 0, numRead);
					error_num = 0;
					haveRead = haveRead + numRead;
				} else {
					error_num ++;
				}
				if (error_num > 20) {
					throw new Exception("读取连续失败");
				}
				socket.setSoTimeout(1 * 60 * 1000);
			}
			if (_received != null)
				return _received.toByteArray();
			return _byte;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	/**
	 * 停止服务
	 */
	public final void requestStop()
	{
		// The flag is set before the close so that the exception thrown by the blocked accept ends
		// the loop instead of starting another wait.
		stopped = true;
		try {
			if (serverSocket != null) serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		try {
			// 启动Socket服务
			serverSocket = new ServerSocket(端口);
			serverSocket.setSoTimeout(超时);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// 进行异常捕捉
		try 
		{
			// 循环进入服务
			while(serverSocket != null && stopped != true)
			{
				// 等待应答
				try 
				{
					// 等待客户端连接
					socket = serverSocket.accept();
					// Commands are handled until EXIT or QUIT, or until any exception such as a
					// read timeout or a dropped client; either way the socket is then closed.
					try
					{
						//开始处理事件
						while(true)
						{
							// 读取指令
							String 指令;
							byte[] byteData = new byte[包头长度];
							byteData = readBytes(byteData, byteData.length);
							指令 = new String(byteData);
							// Removes the header padding, so "exit" followed by 16 spaces matches
							// EXIT without regard to case.
							指令 = 指令.trim().replace("\0", "").trim();
							
							// 判断指令
							if(指令.equalsIgnoreCase("EXIT") || 指令.equalsIgnoreCase("QUIT"))
							{
								// 结束本次连接
								break;
							}
							else if(指令.equalsIgnoreCase("PTGETBSPRODUCT"))
							{
								// 数据库查询
								DcDatabaseHelper dbHelper = SyncThread.sharedDbHelper;
								// Its return value is discarded; the call only opens the database
								// before the query.
								dbHelper.getWritableDatabase();
								Cursor cursor = dbHelper.queryProducts();
								// 发送数据
								String prodData = "";
								// Each row becomes one line ending in CRLF, built from fields
								// given widths 5, 2, 20, 6, 24, 4, 12, 30, 4 and 150. The last
								// field reads the ProdMemo column a second time.
								for(int i=0; i<cursor.getCount(); i++)
								{
									// 读取数据
									cursor.moveToPosition(i);
									// 获取数据
									String ProdNO = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("ProdNO")), 5, "0", true, true);
									String CategoryNO = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("CategoryNO")), 2, "0", true, true);
									String ProdName = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("ProdName")), 20, " ", false, false);
									String Price = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("Price")), 6, " ", true, true);
									String ProdMemo = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("ProdMemo")), 24, " ", false, false);
									String Units = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("Units")), 4, " ", true, false);
									String WeightUnit = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("WeightUnits")), 12, " ", true, false);
									String ProdWay = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("ProdWay")), 30, " ", true, true);
									String ProdCode = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("ProdCode")), 4, " ", true, true);
									String ProdDesc = cursor.getString(cursor.getColumnIndex("ProdMemo"));
									ProdDesc = PrinterSocket.padToWidthCharset(ProdDesc, 150, " ", false, false);
									
									// 字符串
									prodData += ProdNO + CategoryNO + ProdName + Price + ProdMemo + Units + WeightUnit + ProdWay + ProdCode + ProdDesc + "\r\n";
								}
								cursor.close();
								// The whole list goes out as one framed reply. An empty table
								// sends the header "0" with no body.
								sendText(prodData);
							}
							else if(指令.equalsIgnoreCase("PTGETBSPCATEGORY"))
							{
								// 数据库查询
								DcDatabaseHelper dbHelper = SyncThread.sharedDbHelper;
								dbHelper.getWritableDatabase();
								Cursor cursor = dbHelper.queryCategories();
								// 发送数据
								String cateData = "";
								for(int i=0; i<cursor.getCount(); i++)
								{
									// 读取数据
									cursor.moveToPosition(i);
									// 获取数据
									String CategoryNO = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("CategoryNO")), 2, "0", true, true);
									// Category and table lines hold the padded number, a space and
									// the name with no padding.
									String CategoryName = cursor.getString(cursor.getColumnIndex("CategoryName"));
									// 字符串
									cateData += CategoryNO + " " + CategoryName + "\r\n"; 
								}
								cursor.close();
								sendText(cateData);
							}
							else if(指令.equalsIgnoreCase("PTGETBSPSHOPTABLE"))
							{
								// 数据库查询
								DcDatabaseHelper dbHelper = SyncThread.sharedDbHelper;
								dbHelper.getWritableDatabase();
								Cursor cursor = dbHelper.queryShopTables();
								// 发送数据
								String tableData = "";
								for(int i=0; i<cursor.getCount(); i++)
								{
									// 读取数据
									cursor.moveToPosition(i);
									// 获取数据
									String TableNO = PrinterSocket.padToWidthCharset(cursor.getString(cursor.getColumnIndex("TableNO")), 4, "0", true, true);
									String TableName = cursor.getString(cursor.getColumnIndex("TableName"));
									// 字符串
									tableData += TableNO + " " + TableName + "\r\n";
								}
								cursor.close();
								sendText(tableData);
							}
							else if(指令.equalsIgnoreCase("UPLOADREPORT"))
							{
								// 报表数据
								String 数据大小, 报表数据;
								// 读取数据包大小
								byteData = new byte[包头长度];
								byteData = readBytes(byteData, byteData.length);
								数据大小 = new String(byteData);
								数据大小 = 数据大小.trim().replace("\0", "").trim();
								// 解析数据
								DcDatabaseHelper dbHelper = SyncThread.sharedDbHelper;
								// 事务处理
								try {
									
									// The transaction is begun before parsing, so all inserted
									// rows are kept together. It is marked successful only after
									// the whole body has been read. Any exception, such as a line
									// with too few fields, rolls it back and sends "ERROR:" plus
									// the message. A length of 0 stores nothing and replies OK.
									dbHelper.getWritableDatabase().beginTransaction();
									if (Integer.parseInt(数据大小) > 0) {
										byteData = readBytes(new byte[0], Integer.parseInt(数据大小));
										// CR and NUL characters are removed so that readLine
										// splits only on LF.
										报表数据 = new String(byteData).replace("\0", "").replace("\r", "");
										//临时写入文件
										FileOutputStream _Stream;
										// The body is written to a fixed cache file and read back
										// line by line; each upload overwrites that file.
										File _File = new File(context.getCacheDir(), "temfile.text"); 
										_File.createNewFile();
										_Stream = new FileOutputStream(_File);
										_Stream.write(报表数据.getBytes());
										_Stream.flush();
										_Stream.close();
										InputStream _InputStream = null;
										BufferedReader _BufferedReader = null;
										String temp = "";
										int ID = 0; 
										_InputStream = new  FileInputStream(_File);
										_BufferedReader = new BufferedReader(new InputStreamReader(_InputStream));
										while ((temp = _BufferedReader.readLine()) != null) {
											// An H line inserts a header from fields 1 to 39 and
											// keeps the returned ID. Each later D line inserts a
											// detail from fields 1 to 24 under that ID, and a D
											// line that comes before any H line gets 0.
											if (temp.length() < 3) continue;
											if (temp.startsWith("H")) {
												String[] list = temp.split("\t");
												ID = dbHelper.insertReportHeader(list[1], list[2], list[3], list[4], list[5], list[6], 
														list[7], list[8], list[9], list[10], list[11], list[12], 
														list[13], list[14], list[15], list[16], list[17], list[18], 
														list[19], list[20], list[21], list[22], list[23], list[24], 
														list[25], list[26], list[27], list[28], list[29], list[30], 
														list[31], list[32], list[33], list[34], list[35], list[36], 
														list[37], list[38], list[39]);
											}
											else if (temp.startsWith("D")) {
												String[] list = temp.split("\t");
												dbHelper.insertReportDetail(ID, list[1], list[2], list[3], list[4], list[5], list[6], 
												list[7], list[8], list[9], list[10], list[11], list[12], 
												list[13], list[14], list[15], list[16], list[17], list[18], 
												list[19], list[20], list[21], list[22], list[23], list[24]);
											}
										}
										try {
											_BufferedReader.close();
											_InputStream.close();
											_InputStream.close();
										} catch (Exception closeErr) {
											closeErr.printStackTrace();
										}
										dbHelper.getWritableDatabase().setTransactionSuccessful();
									}
									sendText("OK");
								} catch (Exception err) {
									err.printStackTrace();
									sendText("ERROR:" + err.getMessage());
								} finally {
									// Commits if the transaction was marked successful and rolls
									// back otherwise; this runs after the reply has been sent.
									dbHelper.getWritableDatabase().endTransaction();
								}
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					// 关闭连接
					socket.close();
					// Resetting the static state makes the stream helpers use the next accepted
					// socket.
					socket = null;
					outputStream = null;
					inputStream = null;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// 关闭监听端口(requestStop 可能在端口打开之前就已调用)
		try {
			if (serverSocket != null) serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 通过父类方法
		super.run();
	}
}
