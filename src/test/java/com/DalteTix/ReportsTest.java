/*
 * ReportsTest checks the three reports reachable from the query grid: orders, categories and
 * products. install writes settings, a VIP and three orders straight through DcDatabaseHelper, two
 * of them settled and one left open. It then resets the statics so that loginform starts as a new
 * process. open logs in as Admin once per test, follows the table grid's settings button to the
 * query grid, and opens a report by its grid position. rows reads every shown row back as
 * "|"-joined cells. Other tests select rows, press report buttons, export through the options
 * menu, or pick dates, then compare toasts, rows, printer output, the exported file and database
 * rows.
 */
package com.DalteTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvarel.ConfigDbHelper;

/** Issue 8: the three reports an admin opens from the query grid, on orders settled as checkout settles them. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	/**
	 * Computed once when the class loads; every report is compared against this day.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	DcDatabaseHelper db;
	Activity grid;
	stubs.Printer printer;
	String printerIp;

	/**
	 * Only the reprint test starts a printer, so the field is null in the other tests.
	 */
	@After
	public void stopPrinter() throws Exception {
		if (printer != null) printer.close();
	}

	/** A checkout station whose settings rows name the company and the bill printer, with two orders
	 *  settled today (table 001: 2×测试菜1 and 1×测试菜3; table 002 with VIP V01: 1×测试菜2) and one open. */
	private void install(String printerIp) throws Exception {
		// An empty printer IP stores an empty bill-printer row, which the no-printer test relies
		// on.
		this.printerIp = printerIp;
		Host.mountCard(100000);
		db = new DcDatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDatabase();
		db.updateConfig("DCPROGRAMCOMPANLYNAME", "测试餐厅", 100);
		db.updateConfig("JZPRINTERSERVERIP", printerIp, 100);
		db.updateConfig("JZPRINTERSERVERPORT", "9100", 100);
		db.insertVipType("T1", "金卡");
		db.insertVip(1, "V01", "张三", "", "", "", 9f);
		// With arguments cash, card, total, discount and due, table 001 is two 01001 lines and one
		// 01003 line: total 30, due 30, cash 20, card 10.
		settle(order("001", "01001", 2, "01003", 1), 20, 10, 30, 10, 30, "");
		// Table 002 has total 10, due 9, cash 0, card 9 and VIP V01.
		settle(order("002", "01002", 1), 0, 9, 10, 9, 9, "V01");
		// Table 003 stays open and must appear in no report; it is also the only order left after
		// the export deletes.
		order("003", "01005", 4);
		// Resetting the statics means the helper's database handle is reopened by loginform's
		// start.
		Host.freshProcess();
	}

	private int order(String table, Object... lines) {
		int ktid = db.createOrder(table, "Admin", "");
		for (int i = 0; i < lines.length; i += 2)
			db.addOrderItem(ktid, (String) lines[i], (Integer) lines[i + 1], 10f, "", "");
		return ktid;
	}

	private int settle(int ktid, float cash, float card, float total, float discount, float due, String vip) {
		db.updateOrder(ktid, cash, card, total, discount, due, vip, "");
		return ktid;
	}

	/** loginform as Admin/admin, the table grid's settings button, then the query grid's item. */
	private Activity open(int item) throws Exception {
		// The query grid is kept, so later opens in the same test reuse it without logging in
		// again.
		if (grid == null) {
			Activity login = Host.launch(loginform.class, new android.content.Intent());
			((EditText) login.findViewById(R.id.user_name)).setText("Admin");
			((EditText) login.findViewById(R.id.user_pwd)).setText("admin");
			login.findViewById(R.id.login_button).performClick();
			// The assertion message tells that the start reads the bill-printer row into
			// PrinterSocket.ip.
			assertEquals("the start reads the bill printer row", printerIp, app.net.PrinterSocket.ip);
			Host.next().findViewById(R.id.button_main_gallry_setbutton).performClick();
			grid = Host.next();
		}
		AdapterView<?> queries = grid.findViewById(R.id.gridView2);
		// The grid's positions are 0 for orders, 1 for categories and 2 for products.
		queries.performItemClick(queries.getAdapter().getView(item, null, queries), item, item);
		return Host.next();
	}

	/** The cells of each shown row, joined by "|". */
	private static List<String> rows(Activity report) {
		ListView list = report.findViewById(R.id.listView_tablelist);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row layout's TableRow_Item holds only TextViews, one per column.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list).findViewById(R.id.TableRow_Item);
			StringBuilder cells = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++)
				cells.append(c > 0 ? "|" : "").append(((TextView) row.getChildAt(c)).getText());
			rows.add(cells.toString());
		}
		return rows;
	}

	private static void select(Activity report, int position) {
		ListView list = report.findViewById(R.id.listView_tablelist);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void click(Activity report, int id, String toast) {
		report.findViewById(id).performClick();
		Host.idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderReportListsTodaysSettledOrdersAndTheirTotal() throws Exception {
		install("");
		List<String> rows = rows(open(0));
		assertEquals(3, rows.size());
		// The settle time is stamped by the app, so the expected row takes its fourth cell from
		// the row itself.
		String time = rows.get(0).split("\\|")[3];
		assertTrue(time, time.startsWith(TODAY + " "));
		assertEquals("001(VIP1|Admin||" + time + "|30|30|20|10", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).matches("002\\(VIP2\\|Admin\\|V01\\(张三\\|" + TODAY + " .*\\|10\\|9\\|0\\|9"));
		// The total row sums both settled orders: 30+10, 30+9, 20+0 and 10+9.
		assertEquals("合计(||||40|39|20|19", rows.get(2));
	}

	@Test
	public void detailShowsTheOrdersLinesReadOnly() throws Exception {
		install("");
		Activity report = open(0);
		// Nothing has been selected yet.
		click(report, R.id.button_table_change, "您没有选中要修改的项");
		// Position 2 is the total row, which has no detail.
		select(report, 2);
		click(report, R.id.button_table_change, "合计行，不能查看明细");
		select(report, 0);
		report.findViewById(R.id.button_table_change).performClick();
		Activity detail = Host.next();
		assertTrue(detail instanceof product_dc_list);
		assertEquals("消费列表", ((TextView) detail.findViewById(R.id.textView_main_title)).getText().toString());
		// The detail screen is read-only, so its delete and change buttons are absent.
		assertNull(detail.findViewById(R.id.button_table_delete));
		assertNull(detail.findViewById(R.id.button_table_change));
		List<String> lines = rows(detail);
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("测试菜1|2|20|"));
		assertTrue(lines.get(1), lines.get(1).startsWith("测试菜3|1|10|"));
	}

	@Test
	public void reprintSendsTheBillWithItsReprintMarkToTheBillPrinter() throws Exception {
		install("127.0.0.8");
		File paper = new File(Host.card, "printer.txt");
		printer = new stubs.Printer("127.0.0.8", 9100, paper);
		Activity report = open(0);
		select(report, 2);
		click(report, R.id.button_table_delete, "合计行，不能操作");
		select(report, 0);
		report.findViewById(R.id.button_table_delete).performClick();
		// The bill reaches the printer over a socket, so the test waits up to about 5 seconds for
		// the paper file to grow.
		for (int i = 0; i < 50 && paper.length() == 0; i++) Thread.sleep(100);
		String bill = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
		assertTrue(bill, bill.startsWith("测试餐厅\r\n结算单\r\n桌位:001(VIP1)\r\n"));
		assertTrue(bill, bill.contains("测试菜1") && bill.contains("测试菜3"));
		// These are table 001's total, due, cash and card, formatted as floats.
		assertTrue(bill, bill.contains("合计金额:30.0\r\n应收金额:30.0\r\n收取现金:20.0\r\n刷卡金额:10.0\r\n"));
		assertTrue(bill, bill.contains("补打" + TODAY));
	}

	@Test
	public void reprintWithoutBillPrinterSaysSo() throws Exception {
		install("");
		Activity report = open(0);
		select(report, 0);
		click(report, R.id.button_table_delete, "您没有设置帐单打印机");
	}

	/** 导出TXT文件 from the options menu: the file's text, then its dialog. */
	private static AlertDialog export(Activity report, File txt, String... has) throws Exception {
		// The report's options menu is built on a RoboMenu, and item 0 is the TXT export.
		RoboMenu menu = new RoboMenu(report);
		report.onCreateOptionsMenu(menu);
		report.onOptionsItemSelected(menu.getItem(0));
		String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
		for (String part : has) assertTrue(text, text.contains(part));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exportWritesTheTxtThenCancelKeepsAndOkDeletesTheOrders() throws Exception {
		install("");
		Activity report = open(0);
		// The file name holds the report's start and end day, both today here.
		File txt = new File(Host.card, "DalteTix/Report/" + TODAY + "--" + TODAY + ".TXT");
		// Each order gives an H line with its totals and serial number, followed by D lines per
		// dish; the serials run from N000000000 in report order.
		export(report, txt, "类型\t台位\t点菜员\t会员信息\t操作日期\t总金额\t折后金额\t现金\t银行卡\t流水号\t菜名\t数量\t单价\t金额\r\nH\t001(VIP1\tAdmin\t\t" + TODAY,
				"\t30\t30\t20\t10\tN000000000\r\nD\t\t\t\t\t\t\t\t\tN000000000\t01001(测试菜1\t2\t10\t20\r\n",
				"H\t002(VIP2\tAdmin\tV01(张三\t" + TODAY, "\tN000000001\t01002(测试菜2\t1\t10\t10\r\n")
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(3, rows(report).size());
		// The positive button deletes the exported orders, leaving only an empty total row.
		export(report, txt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(List.of("合计(|||||||"), rows(report));
		// Only the open order 003's line remains in the order tables.
		Cursor left = db.getReadableDatabase().rawQuery("Select KT.TableNO,ProdNO From DC_KTTable KT, DC_KTTableMX M Where KT.KTID=M.KTID", null);
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("003 01005", left.getString(0) + " " + left.getString(1));
		left.close();
	}

	@Test
	public void productAndCategorySalesSumTheSettledLines() throws Exception {
		install("");
		// Sales per product and per category: category 01 sums 01001 (2, 20) and 01002 (1, 10)
		// into 3.0 and 30.0, and all settled lines come to 4.0 and 40.0.
		assertEquals(List.of("01/菜类1|01001/测试菜1|2.0|20.0", "01/菜类1|01002/测试菜2|1.0|10.0",
				"02/菜类2|01003/测试菜3|1.0|10.0", "合计/|/|4.0|40.0"), rows(open(2)));
		assertEquals(List.of("01/菜类1|3.0|30.0", "02/菜类2|1.0|10.0", "合计/|4.0|40.0"), rows(open(1)));
	}

	/** Sets a day label through its DatePickerDialog. */
	private static void pick(TextView label, Calendar day) {
		label.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are zero-based, as the date picker expects.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), label.getText().toString());
	}

	@Test
	public void dateRangeStaysTodayUnregisteredAndAfterVerificationIncludesTheEndDay() throws Exception {
		install("");
		// The three reports open one after another through the same query grid.
		Activity[] reports = { open(0), open(1), open(2) };
		for (Activity report : reports)
			click(report, R.id.button_table_addproduct, "未注册版本，只能查询当天数据！");

		// the rows a passed verifyRegistration stores
		ConfigDbHelper sys = new ConfigDbHelper(RuntimeEnvironment.getApplication(), "Sys_Config.db", 1);
		// The rows a passed verification would leave: CONFIG_SERVER_RE with type 888 in
		// Sys_Config, and READSNDATETIME with type 889 in the app's database.
		sys.saveConfig("CONFIG_SERVER_RE", "VERIFIED-BY-TEST", 888);
		sys.close();
		db.updateConfig("READSNDATETIME", TODAY + " 00:00:00", 889);
		// an order settled yesterday evening, the end day of the range
		Calendar end = Calendar.getInstance(), start = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, -1);
		start.add(Calendar.DAY_OF_MONTH, -3);
		String evening = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 20:00:00";
		// A third settled order, 3 of 01005 at 10, with cash 30 and no card.
		int late = settle(order("001", "01005", 3), 30, 0, 30, 10, 30, "");
		// Moving its settle time to yesterday at 20:00 puts it on the range's last day. The range
		// runs from three days ago to yesterday, so today's orders fall outside it and only this
		// order is shown.
		db.getWritableDatabase().execSQL("Update DC_KTTable Set Date_EMU1=? Where KTID=?", new Object[] { evening, late });

		List<List<String>> expected = List.of(List.of("001(VIP1|Admin||" + evening + "|30|30|30|0", "合计(||||30|30|30|0"),
				List.of("03/菜类3|3.0|30.0", "合计/|3.0|30.0"), List.of("03/菜类3|01005/测试菜5|3.0|30.0", "合计/|/|3.0|30.0"));
		for (int i = 0; i < 3; i++) {
			reports[i].findViewById(R.id.button_table_addproduct).performClick();
			AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
			pick(range.findViewById(R.id.textView_data_start_select), start);
			pick(range.findViewById(R.id.textView_data_end_select), end);
			// Confirming the range reloads the report; the expected rows show that the end day is
			// counted in full.
			range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle();
			assertEquals(expected.get(i), rows(reports[i]));
		}
	}
}
