package com.DalteTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.SyncThread;
import app.net.TcpClient;
import app.net.UdpReceiver;
import stubs.FramedServer;
import stubs.LicenseServer;
import stubs.PcServer;

/** 发送 mode against the PC order server stand-in (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class SendModeTest {
	/**
	 * PcServer listens here for every test; the FramedServer test uses PORT + 1 so both servers
	 * can listen at once.
	 */
	static final int PORT = 16901;
	PcServer server;

	@Before
	public void sendModeCard() throws Exception {
		// 100000 is large enough to pass the startup space check; StartTest shows that a card of
		// 2000 is refused.
		File dir = new File(Host.mountCard(100000), "DalteTix");
		dir.mkdirs();
		// The card's DC_Type.db holding SEND is what puts the app in send mode for every test in
		// this class.
		Files.write(new File(dir, "DC_Type.db").toPath(), "SEND\r\n".getBytes());
		DcDatabaseHelper db = new DcDatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDatabase();
		// Config type 100 is the same one SyncTest filters on when it reads Sys_Config.
		db.updateConfig("DCPROGRAMCOMPANLYNAME", "测试餐厅", 100); // what regsninputcompanlyname saves
		// The reply file is resolved against the working directory, so the tests must run from the
		// project root.
		server = new PcServer(PORT, new File("stubs/pcserver.txt"));
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/** loginform started, its update look-up (nothing on 127.0.0.1:80) answered. */
	static loginform start() throws Exception {
		loginform login = Host.launch(loginform.class, new Intent());
		// Polls for up to 200 × 50 ms (about 10 s) until getCheckType() reports 1. Each sleep is
		// followed by an idle so the look-up's posted result gets delivered. If 1 never comes, the
		// loop just ends and the caller's later assertions fail.
		for (int i = 0; i < 200 && login.getCheckType() != 1; i++) {
			Thread.sleep(50);
			Host.idle();
		}
		return login;
	}

	/** loginform's menu 服务端信息设置. */
	static database_info settings(loginform login) throws Exception {
		// RoboMenu lets onCreateOptionsMenu build the menu without a window, and the item is then
		// found by its visible title.
		RoboMenu menu = new RoboMenu(login);
		login.onCreateOptionsMenu(menu);
		login.onOptionsItemSelected(menu.findMenuItem("服务端信息设置"));
		// Host.next() yields the activity started by the menu click; the cast fails if a different
		// screen opened.
		return (database_info) Host.next();
	}

	static database_info saveServer(loginform login) throws Exception {
		database_info info = settings(login);
		((EditText) info.findViewById(R.id.server_ip)).setText("127.0.0.1");
		((EditText) info.findViewById(R.id.server_port)).setText(String.valueOf(PORT));
		// This is the save button; download refuses until it has been pressed (see the first
		// test).
		info.findViewById(R.id.create_database_button).performClick();
		return info;
	}

	/** Ticks the boxes, presses 下载 and waits for the screen to close. */
	static void download(database_info info, int... boxes) throws Exception {
		for (int box : boxes)
			((CheckBox) info.findViewById(box)).setChecked(true);
		info.findViewById(R.id.download_data).performClick();
		// Waits up to 600 × 50 ms (about 30 s) and returns quietly on timeout, so callers assert
		// isFinishing() themselves.
		for (int i = 0; i < 600 && !info.isFinishing(); i++) {
			Thread.sleep(50);
			Host.idle();
		}
	}

	static Activity login(loginform login, String user, String password) throws Exception {
		((EditText) login.findViewById(R.id.user_name)).setText(user);
		((EditText) login.findViewById(R.id.user_pwd)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		// Returns null when no screen follows, which is how a refused login shows up.
		return Host.next();
	}

	static void tap(AdapterView<?> view, int position) {
		// Idles first so the adapter has laid out its children before getChildAt is used.
		Host.idle();
		// Treats the position as a child index, which holds only while every item is on screen
		// without scrolling.
		view.performItemClick(view.getChildAt(position), position, position);
	}

	static void click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Host.idle();
	}

	/** Types into the latest dialog's field (if given) and presses its 确定. */
	static void confirm(int field, String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A field of 0 means nothing is typed, as with the move-table dialog, which has only a
		// spinner.
		if (field != 0)
			((EditText) dialog.findViewById(field)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	static String rows(String sql) {
		StringBuilder s = new StringBuilder();
		try (Cursor c = SyncThread.sharedDbHelper.getReadableDatabase().rawQuery(sql, null)) {
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++)
					s.append(i > 0 ? " " : s.length() > 0 ? ", " : "").append(c.getString(i));
		}
		return s.toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void serverSettingsAreSavedAndReadBackAndDownloadAsksToSaveFirst() throws Exception {
		database_info info = settings(start());
		((EditText) info.findViewById(R.id.server_ip)).setText("127.0.0.1");
		((EditText) info.findViewById(R.id.server_port)).setText(String.valueOf(PORT));
		// Download is pressed before save, so it must be refused with a toast and no progress
		// dialog.
		info.findViewById(R.id.download_data).performClick();
		assertEquals("你还没有单击保存", toast());
		assertNull(ShadowDialog.getLatestDialog());

		info.findViewById(R.id.create_database_button).performClick();
		assertEquals("服务器信息保存成功", toast());
		// Saving also updates TcpClient's static host and port, which later requests use.
		assertEquals("127.0.0.1 " + PORT, TcpClient.host + " " + TcpClient.port);
		// The saved row carries INT_EMU1 1, while a station save in SyncTest stores 2.
		assertEquals("127.0.0.1 " + PORT + " 1", rows("Select ServerIP,ServerPort,INT_EMU1 From Server_Config"));

		// After a fresh process, both TcpClient and the screen's fields must come back from the
		// stored row.
		Host.freshProcess();
		info = settings(start());
		assertEquals("127.0.0.1 " + PORT, TcpClient.host + " " + TcpClient.port);
		assertEquals("127.0.0.1", ((EditText) info.findViewById(R.id.server_ip)).getText().toString());
		assertEquals(String.valueOf(PORT), ((EditText) info.findViewById(R.id.server_port)).getText().toString());
		// None of this touches the server; only saving and reading back are involved.
		assertTrue(server.keys().isEmpty());
	}

	@Test
	public void downloadReplacesBaseDataTableStatesAndPictures() throws Exception {
		database_info info = saveServer(start());
		// All four boxes are ticked, so tables, categories, products, pictures and cancel memos
		// are all replaced.
		download(info, R.id.checkBox1, R.id.CheckBox01, R.id.CheckBox02, R.id.CheckBox03);
		assertTrue(info.isFinishing());
		// The progress dialog must be dismissed once the screen finishes, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("001 大厅一 0, 002 大厅二 0, 003 包间 1",
				rows("Select TableNO,TableName,State From DC_ShopTable Order By TableNO"));
		assertEquals("01 热菜, 02 酒水", rows("Select CategoryNO,CategoryName From DC_Category Order By CategoryNO"));
		assertEquals("01001 01 宫保鸡丁 28 份 微辣, 02001 02 啤酒 8 瓶 冰镇",
				rows("Select ProdNO,CategoryNO,ProdName,Price,Units,ProdMemo From BS_Product Order By ProdNO"));
		assertEquals("01 上错菜了, 02 客人不要了", rows("Select TCNO,TCMemo From DC_TCMemo Order By TCNO"));
		// Each picture is compared byte for byte with what PcServer serves, at
		// DalteTix/IMG/<ProdNO>.jpg on the card.
		for (String product : new String[] { "01001", "02001" })
			assertArrayEquals(server.picture(product),
					Files.readAllBytes(new File(Host.card, "DalteTix/IMG/" + product + ".jpg").toPath()));
	}

	@Test
	public void productLineEndingInItsCodeIsTakenAndAFailedProductDownloadChangesNothing() throws Exception {
		// A one-element array lets the anonymous server read a list that the test swaps between
		// downloads.
		String[] products = new String[1];
		// a PC server whose product list is products[0], with no pictures
		try (FramedServer pc = new FramedServer("127.0.0.1", PORT + 1) {
			@Override
			protected boolean hasBody(String key) {
				// Keys starting with PTGETB carry no request body, so the server does not wait to
				// read one.
				return !key.startsWith("PTGETB");
			}

			@Override
			protected String reply(String key, String body, OutputStream out) throws IOException {
				if (!key.equals("PTGETBSPRODUCTBIT"))
					return key.equals("PTGETBSPRODUCT") ? products[0] : "";
				// The picture request gets OVER framed at once and returns null, so no picture is
				// ever delivered.
				send(out, "OVER".getBytes());
				return null;
			}
		}) {
			loginform login = start();
			// Snapshot of the current products, to prove that the failed download below leaves
			// them untouched.
			String before = rows("Select ProdNO,ProdName,Price From BS_Product Order By ProdNO");
			// number 5, category 2, name 20, price 6, memo 24, unit 4, short code 12 and way 30 bytes, code
			String beer = "02001" + "02" + "啤酒" + " ".repeat(14) + "     8" + "冰镇" + " ".repeat(18) + " 瓶" + " ".repeat(42);
			// The first list has a beer line followed by "  B1" and a second line whose price
			// field is 时价. The test expects this list to be refused as a whole.
			products[0] = beer + "  B1\r\n" + "02002" + "02" + "鲜鱼" + " ".repeat(14) + "时价" + " ".repeat(24) + " 条"
					+ " ".repeat(46) + "\r\n";
			database_info info = settings(login);
			((EditText) info.findViewById(R.id.server_ip)).setText("127.0.0.1");
			((EditText) info.findViewById(R.id.server_port)).setText(String.valueOf(PORT + 1));
			info.findViewById(R.id.create_database_button).performClick();
			// Only CheckBox02 is ticked, so only the product list is requested.
			download(info, R.id.CheckBox02);
			assertTrue(info.isFinishing());
			// The table is unchanged and the dialog shows the failure text, even though the screen
			// still finishes.
			assertEquals(before, rows("Select ProdNO,ProdName,Price From BS_Product Order By ProdNO"));
			assertEquals("数据下载失败，原有数据未改动",
					((TextView) info.progressDialog.findViewById(android.R.id.message)).getText().toString());

			// The second list holds only the beer line, ending right after the code B1, and this
			// one must be accepted.
			products[0] = beer + "B1\r\n";
			// The first settings screen has already finished, so a new one is opened; the server
			// saved above still applies.
			download(settings(login), R.id.CheckBox02);
			// No ORDER BY is needed: the whole table is replaced, so only one row can remain.
			assertEquals("02001 B1 02 啤酒 8 瓶 冰镇",
					rows("Select ProdNO,ProdCode,CategoryNO,ProdName,Price,Units,ProdMemo From BS_Product"));
		}
	}

	@Test
	public void udpReplyFillsServerListAndPickingFillsIpAndPort() throws Exception {
		database_info info = settings(start());
		// Only the search button starts the listener, and it also broadcasts; these are its own
		// first statements, on a loopback socket, without the broadcast.
		info.searchSocket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
		// The receiver posts to the screen's own handler, so serverIps and the spinner update as
		// they would after a real search.
		info.searchTask = new UdpReceiver(info.searchHandler, info.searchSocket);
		info.searchTask.start();
		Spinner list = info.findViewById(R.id.spinner_database_info_serverip);
		byte[] reply = String.valueOf(PORT).getBytes();
		for (String from : new String[] { "127.0.0.1", "127.0.0.2" })
			try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(from, 0))) {
				// Resends up to 100 times at 100 ms intervals until the sender appears in
				// serverIps, since a UDP packet may be lost or arrive before the receiver is
				// ready.
				for (int i = 0; i < 100 && !Arrays.toString(info.serverIps).contains(from); i++) {
					socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName("127.0.0.1"), 1891));
					Thread.sleep(100);
					Host.idle();
				}
			}
		assertEquals("127.0.0.1:" + PORT, list.getItemAtPosition(0));
		((EditText) info.findViewById(R.id.server_ip)).setText("");
		((EditText) info.findViewById(R.id.server_port)).setText("");
		// Picks the second sender's entry by its index in serverIps, which backs the spinner.
		list.setSelection(Arrays.asList(info.serverIps).indexOf("127.0.0.2:" + PORT));
		Host.idle();
		assertEquals("127.0.0.2", ((EditText) info.findViewById(R.id.server_ip)).getText().toString());
		assertEquals(String.valueOf(PORT), ((EditText) info.findViewById(R.id.server_port)).getText().toString());
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loginSendsDlAfterTheLicenceCheckAndWrongPasswordIsRefused() throws Exception {
		try (LicenseServer licence = new LicenseServer()) {
			loginform login = start();
			saveServer(login);
			// A wrong password opens no screen and shows the refusal toast.
			assertNull(login(login, "w01", "9999"));
			assertEquals("用户名或密码错误！", toast());
			assertTrue(login(login, "w01", "1234") instanceof Main_Form_gallery);
			assertEquals("127.0.0.1 " + PORT, TcpClient.host + " " + TcpClient.port);
			// Both attempts, including the refused one, reached the server as DL, so the password
			// is judged from the server's answer.
			assertEquals(Arrays.asList("DL", "DL"), server.keys());
			assertEquals("w01 1234", server.body("DL"));
			// The accepted user name is kept in a static field for the screens that follow.
			assertEquals("w01", loginform.loginName);
		}
	}

	@Test
	public void tableButtonsRefuseWithoutATableInTheRightStateOrAGuestCount() throws Exception {
		loginform login = start();
		saveServer(login);
		Main_Form_gallery grid = (Main_Form_gallery) login(login, "w01", "1234");
		int[] buttons = { R.id.button_main_form_garry_kt, R.id.button_main_form_garry_changeinfo,
				R.id.button_main_form_garry_ht };
		// With no table selected, each of the three buttons refuses with the same toast.
		for (int button : buttons) {
			click(grid, button);
			assertEquals("您没有选中要操作的桌位", toast());
		}
		// Position 0 is table 001, which is closed (state 0), so changing guests and moving the
		// table are refused.
		tap(grid.gridView, 0);
		click(grid, R.id.button_main_form_garry_changeinfo);
		assertEquals("您所选的桌号未开 台！", toast());
		click(grid, R.id.button_main_form_garry_ht);
		assertEquals("您所选的桌号还未开台，不能操作！", toast());
		click(grid, R.id.button_main_form_garry_kt);
		// A guest count of 0 is refused, and so is non-numeric text.
		confirm(R.id.editText_inputtextbox, "0");
		assertEquals("您输入人数应该大于等于1", toast());
		click(grid, R.id.button_main_form_garry_kt);
		confirm(R.id.editText_inputtextbox, "三");
		assertEquals("您输入人数不正确", toast());
		// Only the login reached the server, and table 001 still has no guests.
		assertEquals(Arrays.asList("DL"), server.keys());
		assertEquals(0, server.guests("001"));
	}

	@Test
	public void tableGridReloadsStatesOpensChangesGuestsAndMoves() throws Exception {
		loginform login = start();
		saveServer(login);
		Main_Form_gallery grid = (Main_Form_gallery) login(login, "w01", "1234");
		// Tapping the user info line reloads table states, which shows up as PTGETBTABLESTATE in
		// the key list.
		click(grid, R.id.textView_main_gallry_userinfo);
		assertEquals("001 0, 002 0, 003 1", rows("Select TableNO,State From DC_ShopTable Order By TableNO"));
		tap(grid.gridView, 0);
		click(grid, R.id.button_main_form_garry_kt);
		// Opening with 3 guests sends PTCOMPUTERKT, and the local state of 001 becomes 1.
		confirm(R.id.editText_inputtextbox, "3");
		assertEquals(3, server.guests("001"));
		assertEquals("1", rows("Select State From DC_ShopTable Where TableNO='001'"));
		// The table is tapped again before reopening, and the open table is refused.
		tap(grid.gridView, 0);
		click(grid, R.id.button_main_form_garry_kt);
		assertEquals("您所选的桌号已经开 台！", toast());

		click(grid, R.id.button_main_form_garry_changeinfo);
		confirm(R.id.editText_inputtextbox, "5");
		assertEquals("台头修改已成功!", toast());
		assertEquals(5, server.guests("001"));

		tap(grid.gridView, 0);
		// The move dialog lists only closed tables: 001 is the source and 003 is open, so only 002
		// remains.
		click(grid, R.id.button_main_form_garry_ht);
		Spinner free = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_emicro_changetable);
		assertEquals(1, free.getCount());
		assertTrue(free.getSelectedItem().toString().startsWith("002-----"));
		// Confirming moves the 5 guests from 001 to 002, and the local states swap to match.
		confirm(0, null);
		assertEquals(0, server.guests("001"));
		assertEquals(5, server.guests("002"));
		assertEquals("001 0, 002 1, 003 1", rows("Select TableNO,State From DC_ShopTable Order By TableNO"));
		// Each action sends exactly one key, in the order the actions were made.
		assertEquals(Arrays.asList("DL", "PTGETBTABLESTATE", "PTCOMPUTERKT", "PTCOMPUTERXGTT", "PTCOMPUTERHT"),
				server.keys());
	}

	@Test
	public void orderIsSentStoredAndDeletedLocally() throws Exception {
		loginform login = start();
		// Only categories and products are downloaded, so the table states are the ones the app
		// already had.
		download(saveServer(login), R.id.CheckBox01, R.id.CheckBox02);
		Main_Form_gallery grid = (Main_Form_gallery) login(login, "w01", "1234");
		// Position 2 is table 003, which is already open.
		tap(grid.gridView, 2);
		click(grid, R.id.button_main_form_garry_dc);
		table_dc_operation table = (table_dc_operation) Host.next();
		click(table, R.id.button_table_dc);
		table_dc_addproduct add = (table_dc_addproduct) Host.next();
		// The first product in the grid is 01001.
		tap(add.productGrid, 0);
		product_dc_center dish = (product_dc_center) Host.next();
		dish.amountEdit.setText("3");
		click(dish, R.id.button_dc_enter);
		assertTrue(dish.isFinishing());
		click(add, R.id.button_product_list_return);
		// Delivers add's RESULT_CANCELED to table by hand, so table's result handling runs as it
		// would after add closes.
		shadowOf(table).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
		// The dish is stored locally first, with amount 3, before anything is sent.
		assertEquals("3", rows("Select Amount From DC_KTTableMX Where ProdNO='01001'"));

		click(table, R.id.button_table_jz);
		// 003 already held 2 of 01001 on the server, so sending 3 leaves 5.
		assertEquals("01001 5", server.dishes("003"));
		// The body starts with the DC line and the login name, followed by the table number.
		assertTrue(server.body("PTCOMPUTERDC").startsWith("DC   w01\r\n003"));
		Activity shown = Host.next();
		assertTrue(((TextView) shown.findViewById(R.id.textView_ShowAllMessage)).getText().toString()
				.startsWith("台号 003 点菜成功"));
		// Once the order is sent, both the order table and its item table are emptied.
		assertEquals("", rows("Select KTID From DC_KTTable") + rows("Select KTMID From DC_KTTableMX"));
	}

	@Test
	public void sentDishesAreListedRushedAndReturned() throws Exception {
		loginform login = start();
		// CheckBox03 alone is ticked, so the product and picture data stay as they were.
		download(saveServer(login), R.id.CheckBox03);
		Main_Form_gallery grid = (Main_Form_gallery) login(login, "w01", "1234");
		tap(grid.gridView, 2);
		click(grid, R.id.button_main_form_gallry_getdclist);
		emicro_gettabledclist list = (emicro_gettabledclist) Host.next();
		ListView dishes = list.findViewById(R.id.listView_tablelist);
		assertEquals(1, dishes.getAdapter().getCount());
		// Only the first 10 characters of the item text, code and name, are compared.
		assertEquals("01001 宫保鸡丁", dishes.getAdapter().getItem(0).toString().substring(0, 10));

		// button_table_change asks for the whole table to be rushed; button_table_addproduct below
		// rushes only the selected dish.
		click(list, R.id.button_table_change);
		assertEquals("台号 003 整桌催菜已通知厨房  ", toast());
		tap(dishes, 0);
		click(list, R.id.button_table_addproduct);
		assertEquals("已通知厨房催菜: 宫保鸡丁  ", toast());
		assertEquals("CPCC w01\r\n003     01001", server.body("PTCOMPUTERCPCC"));

		click(list, R.id.button_table_delete);
		// Returning 1 of the 2 on the server leaves 1 there, and the list row shows the new
		// amount.
		confirm(R.id.editText_inputnumber, "1");
		assertTrue(server.body("PTCOMPUTERTC").endsWith("01"));
		assertEquals("01001 1", server.dishes("003"));
		assertEquals("1", ((TextView) dishes.getAdapter().getView(0, null, dishes)
				.findViewById(R.id.prod_list_amount)).getText().toString());
	}
}
