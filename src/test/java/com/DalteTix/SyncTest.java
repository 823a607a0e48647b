/*
 * Tests databaseservice, which serves its database on TCP 1990, and a checkout station syncing
 * through database_info_client. startService starts the service and polls answers() until the port
 * responds; connect then points TcpClient's static fields at it for direct requests. The
 * two-station test starts MasterTablet in a separate JVM and reads the card path from its log. It
 * then settles orders locally with settle and drives the settings screen with sync. rows joins
 * columns with "|" and rows with ";", so expected values read as tables.
 */
package com.DalteTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.SyncThread;
import app.net.TcpClient;

/** The master tablet's sync service (databaseservice, TCP 1990) and a checkout station syncing with it. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	/** A settled order's H line (39 fields, as SyncThread writes it) and one D line (24 fields). */
	static final String UPLOAD = "H\t" + String.join("\t", "005", "2024-05-01 12:00:00", "2", "Admin", "", "30.0", "30.0",
			"0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0", "1", "0", "0", "0", "0", "0", "", "", "", "", "", "",
			"0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "2024-05-01 12:30:00", "null", "null", "null", "null", "null") + "\t\r\n"
			+ "D\t" + String.join("\t", "01002", "3.0", "10.0", "", "", "2024-05-01 12:01:00", "0", "0", "0", "0", "0",
			"0", "", "", "", "", "", "", "0", "0", "0", "0", "0", "0") + "\t\r\n";

	@Test
	public void serviceServesItsDatabaseStoresUploadsAndStopsOnDestroy() throws Exception {
		Host.mountCard(100000);
		// loginform is launched first so that the card's database is open before the service
		// starts.
		Host.launch(loginform.class, new Intent());
		ServiceController<databaseservice> service = startService();
		try {
			connect();
			assertEquals("01 菜类1\n02 菜类2\n03 菜类3\n", TcpClient.sendAndReceive("PTGETBSPCATEGORY", "", true, 100));
			assertEquals("0001 VIP1\n0002 VIP2\n0003 VIP3\n", TcpClient.sendAndReceive("PTGETBSPSHOPTABLE", "", true, 100));
			// A product with a long memo is added to check that its full description is sent.
			SyncThread.sharedDbHelper.insertProduct("04001", "啤酒", "B1", "04", 8f, "瓶", "瓶", "", "", "冰镇，开瓶即饮，请勿另加冰块");
			String[] products = TcpClient.sendAndReceive("PTGETBSPRODUCT", "", true, 100).split("\n");
			String first = products[0];
			// Product lines are fixed width, so the first line's byte length is checked exactly.
			assertEquals(107 + 150, first.getBytes().length);
			assertTrue(first.startsWith("0100101测试菜1          " + "    10"));
			// after the code (bytes 103-106) the description carries the whole memo, not its first 24 bytes
			assertTrue(products[6], products[6].trim().endsWith("B1冰镇，开瓶即饮，请勿另加冰块"));
			// A well-formed H line with one D line is accepted with OK and stored.
			assertEquals("OK", TcpClient.sendAndReceive("UPLOADREPORT", UPLOAD, true, 100));
			TcpClient.closeWith("");
			// The H line becomes one order (total 30, INT_EMU1 1), and the D line becomes its item
			// under KTID 1.
			assertEquals("005|Admin|30|1|2024-05-01 12:30:00", rows("Select TableNO,LoginName,AllMoney,INT_EMU1,Date_EMU1 From DC_KTTable"));
			assertEquals("1|01002|3|10", rows("Select KTID,ProdNO,Amount,Price From DC_KTTableMX"));
		} finally {
			// Destroyed in finally, so the port is released even when an assertion fails.
			service.destroy();
		}
		// Waits up to 5 s for port 1990 to stop answering after destroy.
		for (long end = System.currentTimeMillis() + 5000; answers(); Thread.sleep(100))
			assertTrue("port 1990 still answers", System.currentTimeMillis() < end);
	}

	@Test
	public void malformedUploadAnswersErrorAndStoresNothing() throws Exception {
		Host.mountCard(100000);
		Host.launch(loginform.class, new Intent());
		ServiceController<databaseservice> service = startService();
		connect();
		String reply;
		try {
			// A trailing D line with 3 fields instead of 24 makes the whole upload fail, so the
			// valid H and D lines before it are not stored either.
			reply = TcpClient.sendAndReceive("UPLOADREPORT", UPLOAD + "D\t01001\t1\r\n", true, 100);
			TcpClient.closeWith("");
		} finally {
			service.destroy();
		}
		assertTrue(reply, reply.startsWith("ERROR:"));
		assertEquals("", rows("Select KTID From DC_KTTable Union All Select KTMID From DC_KTTableMX"));
	}

	@Test
	public void runServerOnUnregisteredInstallShowsTerminalModeAndStartsNothing() throws Exception {
		Host.mountCard(100000);
		Host.launch(loginform.class, new Intent());
		config_info_set config = Host.launch(config_info_set.class, new Intent());
		((EditText) config.findViewById(R.id.editText_config_info_set_printeripaddress)).setText("127.0.0.1");
		((Spinner) config.findViewById(R.id.spinner_runtype)).setSelection(1);
		config.findViewById(R.id.button_config_info_set_ok).performClick();
		assertEquals("1", rows("Select Config_Word From Sys_Config Where Config_Name='MYPROGRAMRUNSERVER' And Config_Type=100"));

		Host.freshProcess();
		Host.launch(loginform.class, new Intent());
		// The setting is read back after a fresh process, but an unregistered install shows the
		// terminal-mode toast and starts no service.
		assertEquals(1, loginform.runServer);
		assertTrue(ShadowToast.showedToast("未注册版本，只能运行为终端模式！"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void stationSettingsShowThisTabletAndSaveTheMasterAddress() throws Exception {
		Host.mountCard(100000);
		database_info_client client = openStationSettings(loginform());
		String shown = ((EditText) client.findViewById(R.id.editText_myipaddress)).getText().toString();
		// The shown address is either empty or belongs to one of this machine's interfaces.
		assertTrue(shown, shown.isEmpty() || NetworkInterface.getByInetAddress(InetAddress.getByName(shown)) != null);

		client.serverIp_et.setText("127.0.0.1");
		client.findViewById(R.id.download_data).performClick();
		assertEquals("你还没有单击保存", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		client.findViewById(R.id.create_database_button).performClick();
		assertEquals("服务器信息保存成功", ShadowToast.getTextOfLatestToast());
		// The port is not typed, so the save falls back to 1990 and tags the row with INT_EMU1 2.
		assertEquals("127.0.0.1|1990", rows("Select ServerIP,ServerPort From Server_Config Where INT_EMU1=2"));
		assertEquals("127.0.0.1", TcpClient.host);
		assertEquals(1990, TcpClient.port);
	}

	@Test
	public void stationSyncTakesMastersBaseDataAndUploadsSettledOrdersOnce() throws Exception {
		// Port 1990 must be free at the start, so replies can only come from the master started
		// here.
		assertFalse(answers());
		File log = File.createTempFile("master", ".log");
		log.deleteOnExit();
		// The master runs in a separate JVM with the same class path, and its output goes to log.
		Process master = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Drobolectric.usePreinstrumentedJars=false", "-Dfile.encoding=UTF-8",
				"-cp", System.getProperty("java.class.path"), MasterTablet.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		String masterCard;
		try {
			Host.mountCard(100000);
			loginform login = loginform();
			DcDatabaseHelper db = SyncThread.sharedDbHelper;
			// This table and the product below exist only on the station; the base-data sync must
			// replace them, as the lists checked after it show.
			db.insertShopTable("009", "包间", 8);
			db.insertProduct("09009", "本店菜", "", "01", 5f, "份", "份", "", "", "");
			// Settles 2 × 01001 at 10 on table 001, for a total of 20.
			settle(db, "001", "01001", 2);
			masterCard = awaitMaster(log);

			// The first sync takes the base data and uploads the settled order, which is then
			// marked UP.
			sync(login, true, true);
			assertEquals("0001|VIP1;0002|VIP2;0003|VIP3;0004|大厅", rows("Select TableNO,TableName From DC_ShopTable Order By TableNO"));
			assertEquals("01|菜类1;02|菜类2;03|菜类3;04|酒水", rows("Select CategoryNO,CategoryName From DC_Category Order By CategoryNO"));
			assertEquals("01001;01002;01003;01004;01005;01006;04001", rows("Select ProdNO From BS_Product Order By ProdNO"));
			assertEquals("啤酒|B1|04|8|瓶|瓶|冰镇", rows("Select ProdName,ProdCode,CategoryNO,Price,Units,WeightUnits,ProdMemo From BS_Product Where ProdNO='04001'"));
			assertEquals("1|UP", rows("Select KTID,TEXT_EMU6 From DC_KTTable"));

			settle(db, "0002", "01003", 1);
			// The second sync uploads reports only; each order is marked UP.
			sync(login, false, true);
			assertEquals("1|UP;2|UP", rows("Select KTID,TEXT_EMU6 From DC_KTTable"));
		} finally {
			// Closes the master's stdin, waits up to 60 s for it to exit, and then destroys the
			// process.
			master.getOutputStream().close();
			master.waitFor(60, TimeUnit.SECONDS);
			master.destroy();
		}
		try (SQLiteDatabase m = SQLiteDatabase.openDatabase(masterCard + "/DalteTix/My_DalteTix.db", null, SQLiteDatabase.OPEN_READONLY)) {
			// The master holds each order exactly once, so the second sync did not send order 1
			// again.
			assertEquals("001|Admin|20|1|01001|2|10;0002|Admin|10|1|01003|1|10", rows(m, "Select K.TableNO,K.LoginName,"
					+ "K.AllMoney,K.INT_EMU1,M.ProdNO,M.Amount,M.Price From DC_KTTable K Join DC_KTTableMX M On M.KTID=K.KTID Order By K.KTID"));
		}
	}

	@Test
	public void masterNotListeningFailsTheSyncAndLeavesTheStationsData() throws Exception {
		assertFalse(answers());
		Host.mountCard(100000);
		loginform login = loginform();
		settle(SyncThread.sharedDbHelper, "001", "01001", 2);
		// Several queries joined by ";" are split apart by rows(String).
		String tables = "Select * From DC_ShopTable;Select * From DC_Category;Select * From BS_Product;Select * From DC_KTTable";
		String before = rows(tables);
		database_info_client client = sync(login, true, true);
		// With no master on 1990, the dialog shows the connection failure and every station table
		// is unchanged.
		assertEquals("服务器连接失败....", ((TextView) client.dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(before, rows(tables));
	}

	/** Starts databaseservice as loginform does (extra Operation 0) and waits until port 1990 answers. */
	static ServiceController<databaseservice> startService() throws Exception {
		ServiceController<databaseservice> service = Robolectric.buildService(databaseservice.class,
				new Intent(RuntimeEnvironment.getApplication(), databaseservice.class).putExtra("Operation", 0)).create().startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 20000; !answers(); Thread.sleep(100))
			assertTrue(System.currentTimeMillis() < end);
		return service;
	}

	/** Whether something answers on 127.0.0.1:1990 (it is told QUIT, which ends a SyncServer connection). */
	private static boolean answers() {
		// Any accepted connection counts as an answer; the QUIT text only ends that session.
		try (Socket probe = new Socket("127.0.0.1", 1990)) {
			probe.getOutputStream().write("QUIT                ".getBytes());
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void connect() {
		TcpClient.host = "127.0.0.1";
		TcpClient.port = 1990;
		// openSocket uses the static host and port set just before it.
		TcpClient.openSocket();
		assertTrue(TcpClient.isConnected());
	}

	/** loginform as the app opens it, once its update look-up (refused on loopback) has ended. */
	private static loginform loginform() throws Exception {
		loginform login = Host.launch(loginform.class, new Intent());
		// Waits up to 20 s until getCheckType() leaves 0, unlike SendModeTest, which waits for 1.
		for (long end = System.currentTimeMillis() + 20000; login.getCheckType() == 0; Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < end);
			Host.idle();
		}
		return login;
	}

	private static database_info_client openStationSettings(loginform login) throws Exception {
		Menu menu = new RoboMenu(login);
		login.onCreateOptionsMenu(menu);
		// The station settings screen is the first menu item.
		login.onOptionsItemSelected(menu.getItem(0));
		return (database_info_client) Host.next();
	}

	/** Opens and settles an order as ordering and checkout (table_dc_jz) do. */
	private static void settle(DcDatabaseHelper db, String table, String product, float amount) {
		int order = db.createOrder(table, "Admin", "");
		db.addOrderItem(order, product, amount, 10f, "", "");
		// Totals are amount × 10, so settling 2 of a product records 20.
		db.updateOrder(order, amount * 10f, 0f, amount * 10f, 0f, 0f, "", "");
	}

	/** 服务端信息设置, master 127.0.0.1 saved, the boxes ticked, 下载; returns once the sync has closed the screen. */
	private static database_info_client sync(loginform login, boolean baseData, boolean reports) throws Exception {
		database_info_client client = openStationSettings(login);
		client.serverIp_et.setText("127.0.0.1");
		client.findViewById(R.id.create_database_button).performClick();
		// The three base-data boxes follow baseData, and CheckBox03 follows reports.
		for (int box : new int[] { R.id.checkBox1, R.id.CheckBox01, R.id.CheckBox02 })
			((CheckBox) client.findViewById(box)).setChecked(baseData);
		((CheckBox) client.findViewById(R.id.CheckBox03)).setChecked(reports);
		client.findViewById(R.id.download_data).performClick();
		// The progress dialog must be showing right after the click, and dismissed once the screen
		// finishes.
		assertTrue(client.dialog.isShowing());
		for (long end = System.currentTimeMillis() + 30000; !client.isFinishing(); Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < end);
			Host.idle();
		}
		assertFalse(client.dialog.isShowing());
		return client;
	}

	private static String awaitMaster(File log) throws Exception {
		// Re-reads the whole log every 200 ms for up to 180 s and returns the text after "MASTER
		// ". On timeout it fails and includes the log.
		for (long end = System.currentTimeMillis() + 180000; System.currentTimeMillis() < end; Thread.sleep(200))
			for (String line : Files.readAllLines(log.toPath()))
				if (line.startsWith("MASTER ")) return line.substring(7);
		throw new AssertionError("master tablet did not start:\n" + new String(Files.readAllBytes(log.toPath())));
	}

	private static String rows(String sqls) {
		StringBuilder all = new StringBuilder();
		// Each query's rows go on their own line, and the whole result is trimmed. A ";" inside a
		// single query would split it.
		for (String sql : sqls.split(";")) all.append(rows(SyncThread.sharedDbHelper.getReadableDatabase(), sql)).append('\n');
		return all.toString().trim();
	}

	private static String rows(SQLiteDatabase db, String sql) {
		StringBuilder out = new StringBuilder();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
				// For example, rows (1, UP) and (2, UP) give "1|UP;2|UP".
				out.append(out.length() > 0 ? ";" : "").append(String.join("|", Arrays.asList(row)));
			}
		}
		return out.toString();
	}
}
