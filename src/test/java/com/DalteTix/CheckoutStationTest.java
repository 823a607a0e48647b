/*
 * Robolectric tests that walk the ordering app from login through the table grid to ordering,
 * kitchen tickets, order edits and checkout, checking screen text, toasts, database rows and
 * printed output. setUp seeds config rows, a table, two categories and three products into a fresh
 * database on the mounted card. Helpers build orders straight into the database, step through
 * screens with Host.launch and Host.next, flatten a query's first row into one string, and poll a
 * printer's output file. A test opens a Printer on an address only when it wants printing to
 * succeed, and tearDown closes it whether or not the test passed.
 */
package com.DalteTix;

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
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Printer;

/**
 * 结帐 mode (issue 5): ordering, kitchen tickets, order changes, checkout and the bill. Every job
 * starts at the table grid after logging in; the bill printer is a stand-in at 127.0.0.1 (the
 * rows config_info_set writes), category 热菜's kitchen printer one at 127.0.0.2 (its TEXT_EMU1),
 * both on port 9100; category 酒水 has none.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutStationTest {
	/**
	 * Rebuilt for every test by setUp, so no test sees rows written by another.
	 */
	DcDatabaseHelper db;
	/**
	 * Stay null unless a test opens them; tearDown closes only the non-null ones.
	 */
	Printer bill, kitchen;
	/**
	 * Files that paper() reads to see what the bill and kitchen printers received.
	 */
	File billPaper, kitchenPaper;

	@Before
	public void setUp() throws Exception {
		// Runs before the database helper is built and before Host.card is used for the paper
		// files below.
		Host.mountCard(100000);
		db = new DcDatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDatabase();
		// The rows the company-name screen and config_info_set write; loginform reads them at start.
		db.updateConfig("DCPROGRAMCOMPANLYNAME", "测试酒家", 100);
		db.updateConfig("JZPRINTERSERVERIP", "127.0.0.1", 100);
		db.updateConfig("JZPRINTERSERVERPORT", "9100", 100);
		db.insertShopTable("101", "大厅1", 4);
		// Only this category has a kitchen printer address; the empty address on 酒水 is why 啤酒
		// never appears on a kitchen ticket and its line is marked 无 instead of 是.
		db.insertCategory("10", "热菜", "127.0.0.2");
		db.insertCategory("11", "酒水", "");
		// Prices 28, 22 and 8 are the base of every total below, e.g. 2×28 + 1×22 = 78.
		db.insertProduct("10001", "宫保鸡丁", "", "10", 28f, "份", "份", "", "", "");
		db.insertProduct("10002", "鱼香肉丝", "", "10", 22f, "份", "份", "", "", "");
		db.insertProduct("11001", "啤酒", "", "11", 8f, "瓶", "瓶", "", "", "");
		billPaper = new File(Host.card, "bill.txt");
		kitchenPaper = new File(Host.card, "kitchen.txt");
	}

	@After
	public void tearDown() throws Exception {
		if (bill != null) bill.close();
		if (kitchen != null) kitchen.close();
	}

	/** Logs in as the seeded Admin in 结帐 mode and returns the table grid. */
	Main_Form_gallery grid() throws Exception {
		// Each step relies on Host.next() returning the activity the previous click started; a
		// cast fails here if login lands on another screen.
		loginform login = Host.launch(loginform.class, new Intent());
		((EditText) login.findViewById(R.id.user_name)).setText("Admin");
		((EditText) login.findViewById(R.id.user_pwd)).setText("admin");
		login.findViewById(R.id.login_button).performClick();
		return (Main_Form_gallery) Host.next();
	}

	/** Taps this table on the grid and returns its table_dc_operation. */
	table_dc_operation table(Main_Form_gallery grid, String tableNo) throws Exception {
		// Compares column 0 of every cursor row with the table number and clicks the same position
		// in the grid view, which assumes the adapter shows rows in cursor order; with no match
		// nothing is clicked.
		for (int i = 0; i < grid.cursor.getCount(); i++)
			if (grid.cursor.moveToPosition(i) && grid.cursor.getString(0).equals(tableNo))
				shadowOf((AdapterView<?>) grid.findViewById(R.id.gridView_tablelist)).performItemClick(i);
		return (table_dc_operation) Host.next();
	}

	/** Grid, table, then its 已点菜单 button: the order list. */
	product_dc_list orderList(String tableNo) throws Exception {
		// Opens a new grid by logging in again, so it suits tests that need only one table.
		table(grid(), tableNo).findViewById(R.id.button_table_alllist).performClick();
		return (product_dc_list) Host.next();
	}

	/** An order for the table with one line per product (amount each), marked as printed or not. */
	int order(String tableNo, String printed, Object... prodAmount) {
		int ktId = db.createOrder(tableNo, "Admin", "");
		for (int i = 0; i < prodAmount.length; i += 2) {
			Cursor p = db.queryProduct((String) prodAmount[i]);
			p.moveToFirst();
			// The line price is copied from the product's Price column at creation, not passed in.
			long ktmId = db.addOrderItem(ktId, (String) prodAmount[i], ((Number) prodAmount[i + 1]).floatValue(),
					p.getFloat(p.getColumnIndex("Price")), "", "");
			p.close();
			// Passing "是" makes lines look already sent to the kitchen, which checkout requires
			// and which makes edits print change slips.
			if (printed != null) db.updateOrderItemText((int) ktmId, printed);
		}
		return ktId;
	}

	/** The first row of a query, as one "a|b|c" string. */
	String row(String sql, String... args) {
		Cursor c = db.getReadableDatabase().rawQuery(sql, args);
		StringBuilder s = new StringBuilder();
		if (c.moveToFirst())
			for (int i = 0; i < c.getColumnCount(); i++) s.append(i > 0 ? "|" : "")
					.append(c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i));
		c.close();
		return s.toString();
	}

	/** What a printer stand-in has printed, once it holds the expected text (or after 5 s). */
	static String paper(File file, String expected) throws Exception {
		String text = "";
		for (int i = 0; i < 100 && !text.contains(expected); i++) {
			if (file.exists()) text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (!text.contains(expected)) Thread.sleep(50);
		}
		return text;
	}

	static int count(String text, String part) {
		// Split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
		// matches: "x点菜单y点菜单" gives 3 pieces, count 2. part is used as a regex.
		return text.split(part, -1).length - 1;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles the main looper so the work the button's handler posts finishes before the test
		// looks at toasts, rows or screens.
		Host.idle();
	}

	@Test
	public void tappingATableOpensItsOrderSummary() throws Exception {
		int ktId = order("101", null, "10001", 2, "10002", 1);
		table_dc_operation op = table(grid(), "101");
		assertEquals("101", op.tableCode);
		assertEquals(ktId, op.ktId);
		String info = ((TextView) op.findViewById(R.id.textview_table_op_info)).getText().toString();
		// 3 is the portions 2 + 1 and 78.0 is 2×28 + 1×22.
		assertTrue(info, info.contains("桌　　号:　101") && info.contains("点菜份数:　3") && info.contains("总金额　:　78.0"));
	}

	@Test
	public void addingADishListsCategoriesAndProductsAndOpensTheOrder() throws Exception {
		// Image file named after the product number; 10002 has none and so shows R.drawable.em
		// instead.
		File img = new File(Host.card, "DalteTix/IMG/10001.jpg");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", img);
		table_dc_operation op = table(grid(), "101");
		op.findViewById(R.id.button_table_dc).performClick();
		table_dc_addproduct add = (table_dc_addproduct) Host.next();

		AdapterView<?> gallery = (AdapterView<?>) add.findViewById(R.id.gallery_prodcategory_two);
		// Position 3 holds 热菜; clicking it narrows the product grid to that category's two dishes.
		assertEquals(5, gallery.getAdapter().getCount());
		View cell = gallery.getAdapter().getView(3, null, gallery);
		assertEquals("热菜", ((TextView) cell.findViewById(R.id.item_textview)).getText().toString());
		shadowOf(gallery).performItemClick(3);
		AdapterView<?> products = (AdapterView<?>) add.findViewById(R.id.gridView_prod_list);
		assertEquals(2, products.getAdapter().getCount());
		cell = products.getAdapter().getView(0, null, products);
		assertEquals("宫保鸡丁", ((TextView) cell.findViewById(R.id.textView_proditem_prodname)).getText().toString());
		String price = ((TextView) cell.findViewById(R.id.textView_proditem_price)).getText().toString();
		assertTrue(price, price.matches("28(\\.0)?元"));
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageView_progimage)).getDrawable();
		assertEquals(img.getPath(), shadowOf(picture.getBitmap()).getCreatedFromPath());
		cell = products.getAdapter().getView(1, null, products);
		assertEquals(R.drawable.em, shadowOf(((ImageView) cell.findViewById(R.id.imageView_progimage)).getDrawable())
				.getCreatedFromResId());

		shadowOf(products).performItemClick(0);
		product_dc_center center = (product_dc_center) Host.next();
		assertEquals("宫保鸡丁", ((TextView) center.findViewById(R.id.textView_addproduct_center_prodname)).getText().toString());
		EditText amount = (EditText) center.findViewById(R.id.edittext_dc_amount);
		// A non-numeric amount must leave both order tables empty and keep the screen open.
		amount.setText("两份");
		center.findViewById(R.id.button_dc_enter).performClick();
		assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
		assertEquals("0|0", row("Select (Select Count(0) From DC_KTTable),(Select Count(0) From DC_KTTableMX)"));
		assertFalse(center.isFinishing());

		amount.setText("2");
		((EditText) center.findViewById(R.id.edittext_dc_memo)).setText("少辣");
		center.findViewById(R.id.button_dc_enter).performClick();
		assertTrue(center.isFinishing());
		// The first confirmed dish creates order 1 with INT_EMU1 0; checkout tests later see it
		// become 1.
		assertEquals("1|101|0|10001|2.0|28.0|少辣", row("Select A.KTID,A.TableNO,A.INT_EMU1,B.ProdNO,B.Amount,B.Price,B.TSMName "
				+ "From DC_KTTable A Join DC_KTTableMX B On A.KTID=B.KTID"));
		// Ordering marks the table State 1; a settled checkout returns it to 0.
		assertEquals("1", row("Select State From DC_ShopTable Where TableNO='101'"));
	}

	@Test
	public void orderPrintsOneTicketPerDishAndMarksTheLines() throws Exception {
		// Opened before the print is triggered so tickets for category 10 reach it.
		kitchen = new Printer("127.0.0.2", 9100, kitchenPaper);
		order("101", null, "10001", 2, "10002", 1, "11001", 3);
		product_dc_list list = orderList("101");
		ListView rows = (ListView) list.findViewById(R.id.listView_tablelist);
		assertEquals(3, rows.getAdapter().getCount());

		list.findViewById(R.id.button_table_addproduct).performClick();
		String text = paper(kitchenPaper, "鱼香肉丝");
		// Two 点菜单 headers mean one ticket per dish for the two 热菜 lines; 啤酒 gets none.
		assertEquals(text, 2, count(text, "点菜单"));
		assertTrue(text, text.contains("桌位:101(大厅1") && text.contains("宫保鸡丁") && !text.contains("啤酒"));
		assertEquals("是|是|无", row("Select Group_Concat(TEXT_EMU1,'|') From (Select TEXT_EMU1 From DC_KTTableMX Order By KTMID)"));
		View first = rows.getAdapter().getView(0, null, rows);
		// Column 3 of a list row shows the line's printed mark once printing has set it.
		assertEquals("是", ((TextView) ((ViewGroup) first.findViewById(R.id.TableRow_Item)).getChildAt(3)).getText().toString());
	}

	@Test
	public void dishesWhoseTicketFailedStayPendingAndTheRetryPrintsThemAll() throws Exception {
		order("101", null, "10001", 2, "10002", 1);
		product_dc_list list = orderList("101");
		list.findViewById(R.id.button_table_addproduct).performClick();
		// No kitchen printer is open yet, so printing fails, no line is marked, and a dialog is
		// left open.
		assertEquals("0", row("Select Count(0) From DC_KTTableMX Where TEXT_EMU1='是'"));
		kitchen = new Printer("127.0.0.2", 9100, kitchenPaper);
		// The positive button retries, now reaching the printer, and sends every still-unmarked
		// dish.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		String text = paper(kitchenPaper, "鱼香肉丝");
		assertTrue(text, text.contains("宫保鸡丁") && count(text, "点菜单") == 2);
		assertEquals("是|是", row("Select Group_Concat(TEXT_EMU1,'|') From (Select TEXT_EMU1 From DC_KTTableMX Order By KTMID)"));
	}

	@Test
	public void combinedPrintTypeSendsOneTicketPerPrinter() throws Exception {
		// With print type 1, dishes bound for the same printer share one ticket, hence one header.
		db.updateConfig("DCPRODUCTPRINTTYPE", "1", 100);
		kitchen = new Printer("127.0.0.2", 9100, kitchenPaper);
		order("101", null, "10001", 2, "10002", 1, "11001", 3);
		orderList("101").findViewById(R.id.button_table_addproduct).performClick();
		String text = paper(kitchenPaper, "鱼香肉丝");
		assertEquals(text, 1, count(text, "点菜单"));
		assertTrue(text, text.contains("宫保鸡丁") && !text.contains("啤酒"));
		assertEquals("是|是|无", row("Select Group_Concat(TEXT_EMU1,'|') From (Select TEXT_EMU1 From DC_KTTableMX Order By KTMID)"));
	}

	@Test
	public void changingAndDeletingPrintedLinesPrintsSlips() throws Exception {
		kitchen = new Printer("127.0.0.2", 9100, kitchenPaper);
		order("101", "是", "10001", 2, "10002", 1);
		product_dc_list list = orderList("101");
		list.findViewById(R.id.button_table_change).performClick();
		// Change and delete both refuse with a toast until a list row is selected.
		assertEquals("您没有选中要修改的项", ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.button_table_delete).performClick();
		assertEquals("您没有选中要删除的项", ShadowToast.getTextOfLatestToast());

		ListView rows = (ListView) list.findViewById(R.id.listView_tablelist);
		shadowOf(rows).performItemClick(0);
		list.findViewById(R.id.button_table_change).performClick();
		product_dc_center center = (product_dc_center) Host.next();
		EditText amount = (EditText) center.findViewById(R.id.edittext_dc_amount);
		assertEquals("2.0", amount.getText().toString());
		amount.setText("3");
		center.findViewById(R.id.button_dc_enter).performClick();
		// Waits for the new amount; the slip names the dish and both old and new amounts.
		String text = paper(kitchenPaper, "修改为:3.0");
		assertTrue(text, text.contains("本桌要求把菜品:宫保鸡丁") && text.contains("数量由:2.0"));
		assertEquals("3.0", row("Select Amount From DC_KTTableMX Where ProdNO='10001'"));
		Host.returnTo(list, center);

		shadowOf(rows).performItemClick(1);
		list.findViewById(R.id.button_table_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Deleting a printed line prints a 退菜单 slip and removes the row, leaving only 10001.
		text = paper(kitchenPaper, "退菜单");
		assertTrue(text, text.contains("菜品:鱼香肉丝\r\n数量:1.0"));
		assertEquals("10001", row("Select Group_Concat(ProdNO) From DC_KTTableMX"));
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void checkoutAppliesTheVipDiscountSettlesAndPrintsTheBill() throws Exception {
		bill = new Printer("127.0.0.1", 9100, billPaper);
		// Card V001 carries 8; as traced below it turns 78.00 into 62.40, i.e. 78 × 8 / 10.
		db.insertVip(1, "V001", "张三", "", "", "", 8f);
		// Table 002 gets an unprinted line so checkout is refused there; table 001 has no order at
		// all.
		order("002", null, "10001", 1);
		int ktId = order("101", "是", "10001", 2, "10002", 1);
		Main_Form_gallery grid = grid();
		table(grid, "001").findViewById(R.id.button_table_jz).performClick();
		assertEquals("还没有点过菜，不能结帐", ShadowToast.getTextOfLatestToast());
		table(grid, "002").findViewById(R.id.button_table_jz).performClick();
		assertEquals("本桌还存在没有下单的菜品，不能继续操作！", ShadowToast.getTextOfLatestToast());
		// Neither refusal opened a checkout screen.
		assertNull(Host.next());

		table(grid, "101").findViewById(R.id.button_table_jz).performClick();
		table_dc_jz jz = (table_dc_jz) Host.next();
		EditText card = (EditText) jz.findViewById(R.id.editText_product_jz_vipcard);
		EditText due = (EditText) jz.findViewById(R.id.editText_table_product_jz_discountmoney);
		assertEquals("78.00", due.getText().toString());
		card.setText("V999");
		jz.findViewById(R.id.button_table_product_jz_vipcard_search).performClick();
		assertEquals("您输入的会员卡号不存在", ShadowToast.getTextOfLatestToast());
		card.setText("V001");
		// Enter on the card field does the same lookup as the search button.
		card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("62.40", due.getText().toString());
		((EditText) jz.findViewById(R.id.editText_table_jz_cash)).setText("70");
		jz.findViewById(R.id.button_table_jz_ok).performClick();

		// Cash 70, bank 0, full 78.0, discount 8.0, due 62.4, card V001, INT_EMU1 1 and a settle
		// time set.
		assertEquals("70.0|0.0|78.0|8.0|62.4|V001|1|1", row("Select CashMoney,BankMoney,AllMoney,Money_EMU1,Money_EMU2,"
				+ "TEXT_EMU1,INT_EMU1,Date_EMU1 Is Not Null From DC_KTTable Where KTID=?", String.valueOf(ktId)));
		assertEquals("0", row("Select State From DC_ShopTable Where TableNO='101'"));
		String text = paper(billPaper, "刷卡金额");
		assertTrue(text, text.contains("测试酒家\r\n结算单") && text.contains("宫保鸡丁") && text.contains("应收金额:62.40")
				&& text.contains("收取现金:70.0"));
		assertTrue(jz.isFinishing());
	}

	@Test
	public void billPrintFailureOffersRetryAndCancel() throws Exception {
		// Bill printer not opened at first, so the OK press reaches the print failure.
		int first = order("101", "是", "10001", 1);
		order("002", "是", "10002", 1);
		Main_Form_gallery grid = grid();
		table(grid, "101").findViewById(R.id.button_table_jz).performClick();
		table_dc_jz jz = (table_dc_jz) Host.next();
		jz.findViewById(R.id.button_table_jz_ok).performClick();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("打印失败", shadowOf(failed).getTitle().toString());
		// The order is already settled when the failure dialog shows; retry or cancel only decide
		// about printing.
		assertEquals("1", row("Select INT_EMU1 From DC_KTTable Where KTID=?", String.valueOf(first)));
		bill = new Printer("127.0.0.1", 9100, billPaper);
		// Retry prints the bill once the printer is open and closes the checkout screen.
		press(failed, DialogInterface.BUTTON_POSITIVE);
		assertTrue(paper(billPaper, "结算单").contains("桌位:101(大厅1)"));
		assertTrue(jz.isFinishing());
		bill.close();

		table(grid, "002").findViewById(R.id.button_table_jz).performClick();
		jz = (table_dc_jz) Host.next();
		jz.findViewById(R.id.button_table_jz_ok).performClick();
		// Cancel also closes the screen, and the order and table stay settled.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(jz.isFinishing());
		assertEquals("1|0", row("Select INT_EMU1,(Select State From DC_ShopTable Where TableNO='002') From DC_KTTable "
				+ "Where TableNO='002'"));
	}

	@Test
	public void withNoBillPrinterTheOrderIsStillSettled() throws Exception {
		// An empty bill printer address skips printing with a toast, yet the order is still
		// settled at 28.0.
		db.updateConfig("JZPRINTERSERVERIP", "", 100);
		int ktId = order("101", "是", "10001", 1);
		table(grid(), "101").findViewById(R.id.button_table_jz).performClick();
		table_dc_jz jz = (table_dc_jz) Host.next();
		jz.findViewById(R.id.button_table_jz_ok).performClick();
		assertEquals("您没有设置帐单打印机", ShadowToast.getTextOfLatestToast());
		assertTrue(jz.isFinishing());
		assertEquals("1|28.0", row("Select INT_EMU1,AllMoney From DC_KTTable Where KTID=?", String.valueOf(ktId)));
	}
}
