/*
 * Robolectric tests that walk the app's screens as a user would. grid() and admin() log in and
 * open the base-data menu; tap, click and type drive widgets; Host.next() returns whatever screen
 * the last action started; Host.returnTo is called after each editor closes. Results are checked
 * through toasts, view state and SQL run by one() on SyncThread.sharedDbHelper. Row positions and
 * counts assume the data present after login: three categories, six products and three tables.
 * Adding rows before a tap shifts the positions a test uses.
 */
package com.DalteTix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.net.PrinterSocket;
import app.net.SyncThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/** Base-data administration, settings, pictures, the barcode scan and the screens nothing else starts (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class BaseDataTest {
	/** Logs in as the seeded Admin in 结帐 mode (naming the company first) and opens the base-data menu from the table grid. */
	private static Activity admin() throws Exception {
		// The grid's set button opens the menu. Its gridView1 positions follow the screen order of
		// SettingMenuClickListener. admin() returns that menu without checking its type.
		click(grid(), R.id.button_main_gallry_setbutton);
		return Host.next();
	}

	private static Activity grid() throws Exception {
		// Host.card is the root of the mounted card. The picture tests create DCIM/Camera and
		// check DalteTix/IMG under it.
		Host.mountCard(100000);
		loginform login = Host.launch(loginform.class, null);
		// login_button is pressed twice. The first press starts the screen with the company-name
		// field; after its OK, the typed credentials log in and the grid is returned.
		login.findViewById(R.id.login_button).performClick();
		Activity reg = Host.next();
		type(reg, R.id.editText_regsntonetwork_companlyname_compname, "Test shop");
		click(reg, R.id.button_regnetwork_comapnalyname_ok);
		type(login, R.id.user_name, "Admin");
		type(login, R.id.user_pwd, "admin");
		click(login, R.id.login_button);
		return Host.next();
	}

	/** Taps item pos of the AdapterView id and launches what it starts. */
	private static Activity tap(Activity a, int id, int pos) throws Exception {
		// view is null and id equals pos, so listeners reached this way must use only the
		// position, as SettingMenuClickListener does. When a tap only selects a row, Host.next()
		// is usually ignored.
		AdapterView<?> v = a.findViewById(id);
		v.performItemClick(null, pos, pos);
		return Host.next();
	}

	/**
	 * setText replaces the text without key events, so these tests never trigger Enter-chain
	 * listeners such as TableNoKeyListener.
	 */
	private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
	private static void click(Activity a, int id) { a.findViewById(id).performClick(); }

	/**
	 * The latest AlertDialog is the delete confirmation in these tests. Host.idle() comes before
	 * the caller checks toasts or rows.
	 */
	private static void confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	/**
	 * Returns column 0 of the first row as text, or null when there are no rows, and closes the
	 * cursor either way. The queries join columns with '|' or group_concat, so one string
	 * comparison checks several values.
	 */
	private static String one(String sql) {
		Cursor c = SyncThread.sharedDbHelper.getReadableDatabase().rawQuery(sql, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** The text of the latest toast. */
	private static String toast() { return ShadowToast.getTextOfLatestToast(); }

	@Test
	public void categoriesAddEditDelete() throws Exception {
		// Menu position 0 is category_info_list. Both the add and change buttons open the editor,
		// which Host.next() returns.
		Activity list = tap(admin(), R.id.gridView1, 0);
		assertTrue(list instanceof category_info_list);
		click(list, R.id.button_table_addproduct);
		Activity set = Host.next();
		// Code 01 is expected to exist already, so the first save shows a toast and keeps the
		// editor open for the retry with 09.
		type(set, R.id.editText_categor_info_code, "01");
		type(set, R.id.editText_category_info_name, "Soup");
		click(set, R.id.button_category_info_set_ok);
		assertEquals("您输入的菜类号已经存在!", toast());
		type(set, R.id.editText_categor_info_code, "09");
		// The address is typed with spaces around it and the stored TEXT_EMU1 has none, so the
		// editor trims before writing.
		type(set, R.id.editText_category_info_set_ipaddress, " 127.0.0.2 ");
		click(set, R.id.button_category_info_set_ok);
		// Host.returnTo(list, set) follows each editor save and hands control back to the list
		// before the next step or query.
		Host.returnTo(list, set);
		assertEquals("127.0.0.2", one("Select TEXT_EMU1 From DC_Category Where CategoryNO='09' And CategoryName='Soup'"));

		// Position 3 is the row just added, after the three seeded categories. The change button
		// then opens the editor filled from that row.
		tap(list, R.id.listView_tablelist, 3);
		click(list, R.id.button_table_change);
		set = Host.next();
		assertEquals("Soup", ((EditText) set.findViewById(R.id.editText_category_info_name)).getText().toString());
		type(set, R.id.editText_category_info_name, "Soups");
		click(set, R.id.button_category_info_set_ok);
		Host.returnTo(list, set);
		assertEquals("Soups", one("Select CategoryName From DC_Category Where CategoryNO='09'"));

		// Seeded row 0 is referenced by products, so its delete is refused. The new 09 row is not
		// referenced, and deleting it brings the count back to 3.
		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("该菜类号已经被引用!", toast());
		tap(list, R.id.listView_tablelist, 3);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("3", one("Select Count(0) From DC_Category"));
	}

	@Test
	public void productsAddEditDelete() throws Exception {
		// Menu position 1 is product_info_list. The editor is cast so that its categorySpinner and
		// prodNameInput fields can be reached.
		Activity list = tap(admin(), R.id.gridView1, 1);
		click(list, R.id.button_table_addproduct);
		product_info_set set = (product_info_set) Host.next();
		// Spinner position 1 is selected before typing. Host.idle() lets the selection callback
		// run, and the stored CategoryNO ends up as 02.
		set.categorySpinner.setSelection(1);
		Host.idle();
		type(set, R.id.editText_product_info_prodno, "02001");
		type(set, R.id.editText_product_info_set_prodname, "Noodles");
		// The price abc is refused with a toast and nothing is written; 12.5 is then accepted. The
		// memo's trailing space is gone from the stored ProdMemo.
		type(set, R.id.edittext_product_info_price, "abc");
		type(set, R.id.editText_product_info_set_units, "bowl");
		type(set, R.id.editText_product_info_set_memo, "hot ");
		click(set, R.id.button_product_info_set_ok);
		assertEquals("请输入正确的单价!", toast());
		type(set, R.id.edittext_product_info_price, "12.5");
		click(set, R.id.button_product_info_set_ok);
		Host.returnTo(list, set);
		assertEquals("02|12.5|bowl|hot", one("Select CategoryNO||'|'||Price||'|'||Units||'|'||ProdMemo From BS_Product Where ProdNO='02001' And ProdName='Noodles'"));

		// The new product sits at position 6, after the six seeded rows. Only its Price changes,
		// to 15.
		tap(list, R.id.listView_tablelist, 6);
		click(list, R.id.button_table_change);
		set = (product_info_set) Host.next();
		assertEquals("Noodles", set.prodNameInput.getText().toString());
		type(set, R.id.edittext_product_info_price, "15");
		click(set, R.id.button_product_info_set_ok);
		Host.returnTo(list, set);
		assertEquals("1", one("Select Count(0) From BS_Product Where ProdNO='02001' And Price=15"));

		DcDatabaseHelper db = SyncThread.sharedDbHelper;
		// An order on table 001 with one item of 01001 makes the first product referenced. Its
		// delete is refused, while the unreferenced 02001 is removed.
		db.addOrderItem(db.createOrder("001", "Admin", ""), "01001", 1, 10, "", "");
		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("该菜品已经被引用!", toast());
		tap(list, R.id.listView_tablelist, 6);
		click(list, R.id.button_table_delete);
		confirm();
		assertNull(one("Select ProdNO From BS_Product Where ProdNO='02001'"));
	}

	/** The device's part of a camera screen: its preview surface is created and sized. */
	private static SurfaceView surface(Activity a) {
		// Each callback on the fake holder gets surfaceCreated and then surfaceChanged, with
		// RGBX_8888 at 640x480, the sequence a real surface reports when shown.
		SurfaceView v = a.findViewById(R.id.sfvCamera_product_get_photo);
		SurfaceHolder h = v.getHolder();
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(h);
			c.surfaceChanged(h, PixelFormat.RGBX_8888, 640, 480);
		}
		return v;
	}

	@Test
	public void productPictureFromCardAndFromCamera() throws Exception {
		Activity list = tap(admin(), R.id.gridView1, 1);
		// One blank 320x240 JPEG is placed in DCIM/Camera on the card for the picture picker to
		// find.
		File folder = new File(Host.card, "DCIM/Camera");
		folder.mkdirs();
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "a.jpg"));
		click(list, R.id.button_table_addproduct);
		Activity add = Host.next();
		// With no product number typed, the camera button only shows a toast and starts no screen.
		click(add, R.id.button_product_getphotofromcamera);
		assertEquals("请输入菜品号!", toast());
		assertNull(Host.next());

		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_change);
		product_info_set set = (product_info_set) Host.next();
		click(set, R.id.button_product_info_set_selectbitmap);
		// The picker is expected to list two groups and no pictures until the first group is
		// tapped, which shows the one JPEG. Tapping the JPEG returns its path to the editor.
		product_info_set_bitmapselect pick = (product_info_set_bitmapselect) Host.next();
		assertEquals(2, pick.categoryGallery.getAdapter().getCount());
		assertEquals(0, pick.productGrid.getAdapter().getCount());
		tap(pick, R.id.gallery_prodcategory_two, 0);
		assertEquals(1, pick.productGrid.getAdapter().getCount());
		tap(pick, R.id.gridView_prod_list, 0);
		Host.returnTo(set, pick);
		click(set, R.id.button_product_info_set_ok);
		Host.returnTo(list, set);
		// Saving copies the chosen picture to DalteTix/IMG under the product number, 640 pixels
		// wide, while Bitmap keeps the source path.
		File img = new File(Host.card, "DalteTix/IMG/01001.jpg");
		assertEquals(640, ImageIO.read(img).getWidth());
		assertEquals(new File(folder, "a.jpg").getPath(), one("Select Bitmap From BS_Product Where ProdNO='01001'"));

		img.delete();
		tap(list, R.id.listView_tablelist, 1);
		click(list, R.id.button_table_change);
		set = (product_info_set) Host.next();
		click(set, R.id.button_product_getphotofromcamera);
		product_info_set_get_photsfromcamera camera = (product_info_set_get_photsfromcamera) Host.next();
		// One tap on the preview takes a picture and shows it in photoThumbnail while the screen
		// stays open. Tapping imageView_product_get_phots accepts it and returns to the editor.
		surface(camera).performClick();
		assertFalse(camera.isFinishing());
		assertNotNull(camera.photoThumbnail.getDrawable());
		click(camera, R.id.imageView_product_get_phots);
		Host.returnTo(set, camera);
		click(set, R.id.button_product_info_set_ok);
		// A camera picture is saved as IMG/01002.jpg, 480 pixels high, and Bitmap stores that
		// saved path itself.
		img = new File(Host.card, "DalteTix/IMG/01002.jpg");
		assertEquals(480, ImageIO.read(img).getHeight());
		assertEquals(img.getPath(), one("Select Bitmap From BS_Product Where ProdNO='01002'"));
	}

	/** A camera that refuses the preview surface with the IOException a failing device throws. */
	@Implements(Camera.class)
	public static class RefusingCamera extends ShadowCamera {
		@Implementation
		protected void setPreviewDisplay(SurfaceHolder holder) {
			// The unchecked cast to T, inferred as RuntimeException, lets the checked IOException
			// leave a method that declares none. The object thrown is still that IOException.
			RefusingCamera.<RuntimeException>refuse(new IOException("preview surface refused"));
		}

		@SuppressWarnings("unchecked")
		private static <T extends Exception> void refuse(Exception e) throws T { throw (T) e; }
	}

	@Test
	@Config(shadows = RefusingCamera.class)
	public void productPhotoScreenSurvivesACameraThatRefusesThePreview() throws Exception {
		// Same path to the camera screen as the previous test, but with RefusingCamera. A tap,
		// surface destruction and back must all pass without a crash, and the picture field stays
		// empty.
		Activity list = tap(admin(), R.id.gridView1, 1);
		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_change);
		product_info_set set = (product_info_set) Host.next();
		click(set, R.id.button_product_getphotofromcamera);
		Activity camera = Host.next();
		SurfaceView area = surface(camera);
		area.performClick();
		// surfaceDestroyed goes to every callback after the failed preview, as it would when a
		// real surface goes away.
		for (SurfaceHolder.Callback c : shadowOf(area).getFakeSurfaceHolder().getCallbacks())
			c.surfaceDestroyed(area.getHolder());
		// Back is delivered straight to the screen's own onKeyDown rather than through key
		// dispatch.
		camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.returnTo(set, camera);
		assertEquals("", text(set, R.id.editText_product_info_set_bitmap));
	}

	@Test
	public void tablesAddEditDelete() throws Exception {
		// Menu position 2 is table_info_list.
		Activity list = tap(admin(), R.id.gridView1, 2);
		click(list, R.id.button_table_addproduct);
		Activity set = Host.next();
		type(set, R.id.editText_table_info_tableno, "004");
		type(set, R.id.editText_table_info_name, "Garden");
		// A save without the man count is refused with a toast; after 6 is typed the save goes
		// through.
		click(set, R.id.button_table_info_set_ok);
		assertEquals("请输入人数!", toast());
		type(set, R.id.editText_table_info_mans, "6");
		click(set, R.id.button_table_info_set_ok);
		Host.returnTo(list, set);
		// The new table 004 is at position 3. Its edit changes both the name and the man count.
		tap(list, R.id.listView_tablelist, 3);
		click(list, R.id.button_table_change);
		set = Host.next();
		type(set, R.id.editText_table_info_name, "Terrace");
		type(set, R.id.editText_table_info_mans, "4");
		click(set, R.id.button_table_info_set_ok);
		Host.returnTo(list, set);
		assertEquals("Terrace|4", one("Select TableName||'|'||Mans From DC_ShopTable Where TableNO='004'"));

		// An order on 004 makes that table referenced, so its delete is refused. The seeded table
		// at position 2 has no order and is deleted, leaving 001, 002 and 004.
		SyncThread.sharedDbHelper.createOrder("004", "Admin", "");
		tap(list, R.id.listView_tablelist, 3);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("该台号已经被引用!", toast());
		tap(list, R.id.listView_tablelist, 2);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("001 002 004", one("Select group_concat(TableNO,' ') From DC_ShopTable"));
	}

	@Test
	public void usersAddEditDeleteAndTheNewUserLogsIn() throws Exception {
		// Menu position 3 is loginuser_info_list. The users it saves are read back from
		// loginform.db below.
		Activity list = tap(admin(), R.id.gridView1, 3);
		click(list, R.id.button_table_addproduct);
		loginuser_info_set set = (loginuser_info_set) Host.next();
		// Admin is the seeded login name, so the first save is refused; w1 is then accepted.
		type(set, R.id.editText_loginuser_info_loginname, "Admin");
		type(set, R.id.editText_loginuser_info_username, "Waiter");
		type(set, R.id.editText_loginuser_info_set_password, "123");
		set.userTypeSpinner.setSelection(1);
		click(set, R.id.button_userlogin_info_set_ok);
		assertEquals("您输入的登录名已经存在!", toast());
		type(set, R.id.editText_loginuser_info_loginname, "w1");
		click(set, R.id.button_userlogin_info_set_ok);
		Host.returnTo(list, set);
		tap(list, R.id.listView_tablelist, 1);
		click(list, R.id.button_table_change);
		set = (loginuser_info_set) Host.next();
		type(set, R.id.editText_loginuser_info_username, "Waiter One");
		click(set, R.id.button_userlogin_info_set_ok);
		Host.returnTo(list, set);
		// Users are checked through a new ConfigDbHelper on loginform.db, version 2. Columns 1 to
		// 3 are read by index, so the test depends on Sys_User's column order.
		Cursor c = new com.dalvarel.ConfigDbHelper(list, "loginform.db", 2).queryUser("w1");
		assertTrue(c.moveToFirst());
		assertEquals("Waiter One|123|6", c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3));
		c.close();

		// A second loginform logs in as w1 with password 123. Host.next() is then the grid, with
		// no company step this time.
		loginform login = Host.launch(loginform.class, null);
		type(login, R.id.user_name, "w1");
		type(login, R.id.user_pwd, "123");
		click(login, R.id.login_button);
		Activity grid = Host.next();
		// RoboMenu stands in for the options menu: onCreateOptionsMenu fills it and item 0 is
		// selected directly. For w1 that item only shows a toast and starts nothing.
		RoboMenu menu = new RoboMenu(grid);
		grid.onCreateOptionsMenu(menu);
		grid.onOptionsItemSelected(menu.getItem(0));
		assertEquals("您没有设置系统信息的权限", toast());
		assertNull(Host.next());

		// The user list opened before the second login is reused. Row 0, the admin, is refused at
		// once without a confirm dialog. Row 1, w1, needs the confirm and leaves one row.
		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_delete);
		assertEquals("管理员帐号不能删除!", toast());
		tap(list, R.id.listView_tablelist, 1);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals(1, ((AdapterView<?>) list.findViewById(R.id.listView_tablelist)).getAdapter().getCount());
	}

	@Test
	public void vipTypesAndMembers() throws Exception {
		Activity menu = admin();
		// Menu position 4 is vip_type_info_list. Its editor reuses the field and button ids of the
		// category editor.
		Activity list = tap(menu, R.id.gridView1, 4);
		click(list, R.id.button_table_addproduct);
		Activity set = Host.next();
		type(set, R.id.editText_categor_info_code, "V1");
		type(set, R.id.editText_category_info_name, "Silver");
		click(set, R.id.button_category_info_set_ok);
		Host.returnTo(list, set);
		tap(list, R.id.listView_tablelist, 0);
		click(list, R.id.button_table_change);
		set = Host.next();
		type(set, R.id.editText_category_info_name, "Gold");
		click(set, R.id.button_category_info_set_ok);
		Host.returnTo(list, set);
		click(list, R.id.button_table_addproduct);
		set = Host.next();
		type(set, R.id.editText_categor_info_code, "V2");
		type(set, R.id.editText_category_info_name, "Plain");
		click(set, R.id.button_category_info_set_ok);
		Host.returnTo(list, set);
		// group_concat shows the renamed V1 Gold first, then V2 Plain.
		assertEquals("V1 Gold,V2 Plain", one("Select group_concat(TypeCode||' '||TypeName) From Vip_Type"));

		// The same menu opens position 5, vip_table_info_list, while the type list stays alive for
		// the last step.
		Activity members = tap(menu, R.id.gridView1, 5);
		click(members, R.id.button_table_addproduct);
		vip_table_info_set vip = (vip_table_info_set) Host.next();
		// Spinner position 1 is the second type. The edit screen reopens on position 1, and moving
		// it to 0 stores V1.
		vip.typeSpinner.setSelection(1);
		Host.idle();
		type(vip, R.id.editText_vip_table_info_vipcode, "C001");
		type(vip, R.id.editText_vip_table_info_set_vipname, "Li");
		type(vip, R.id.edittext_vip_table_info_viptel, "555");
		// A discount with text in it is refused and 0.9 is accepted. round(VipDiscount,2) keeps
		// the check from depending on the exact digits of the stored number.
		type(vip, R.id.editText_vip_table_info_set_discount, "9折");
		click(vip, R.id.button_vip_table_info_set_ok);
		assertEquals("请输入正确的折扣!", toast());
		type(vip, R.id.editText_vip_table_info_set_discount, "0.9");
		click(vip, R.id.button_vip_table_info_set_ok);
		Host.returnTo(members, vip);
		tap(members, R.id.listView_tablelist, 0);
		click(members, R.id.button_table_change);
		vip = (vip_table_info_set) Host.next();
		assertEquals(1, vip.typeSpinner.getSelectedItemPosition());
		vip.typeSpinner.setSelection(0);
		Host.idle();
		type(vip, R.id.editText_vip_table_info_set_vipname, "Li Lei");
		click(vip, R.id.button_vip_table_info_set_ok);
		Host.returnTo(members, vip);
		assertEquals("V1|Li Lei|555|0.9", one("Select T.TypeCode||'|'||VipName||'|'||VipTel||'|'||round(VipDiscount,2) From Vip_Table V Join Vip_Type T On T.VTID=V.VTID Where VipCode='C001'"));

		DcDatabaseHelper db = SyncThread.sharedDbHelper;
		// An order whose member is C001 makes that member referenced. Deleting the order frees it,
		// and the member table ends empty.
		int order = db.createOrder("001", "Admin", "");
		db.updateOrder(order, 10, 0, 10, 0.9f, 9, "C001", "");
		tap(members, R.id.listView_tablelist, 0);
		click(members, R.id.button_table_delete);
		confirm();
		assertEquals("该会员已经被引用!", toast());
		db.deleteOrder(order);
		tap(members, R.id.listView_tablelist, 0);
		click(members, R.id.button_table_delete);
		confirm();
		assertEquals("0", one("Select Count(0) From Vip_Table"));

		// Back on the type list, position 1, V2 Plain, has no members left and is deleted, leaving
		// V1.
		tap(list, R.id.listView_tablelist, 1);
		click(list, R.id.button_table_delete);
		confirm();
		assertEquals("V1", one("Select group_concat(TypeCode) From Vip_Type"));
	}

	@Test
	public void interfaceAndPrinterSettingsAreStoredAndReadAtTheNextStart() throws Exception {
		// gridView3 position 0 opens the settings screen. All eleven settings get new values,
		// including a printer address with a trailing space.
		Activity cfg = tap(admin(), R.id.gridView3, 0);
		type(cfg, R.id.editText_config_info_set_okfontsize, "18");
		type(cfg, R.id.editText_config_info_set_okheight, "60");
		type(cfg, R.id.editText_config_info_set_ljj, "5");
		type(cfg, R.id.editText_config_info_set_icofontsize, "12");
		type(cfg, R.id.editText_config_info_set_width, "90");
		type(cfg, R.id.editText_config_info_height, "110");
		type(cfg, R.id.editText_config_info_set_printeripaddress, "127.0.0.3 ");
		type(cfg, R.id.editText_config_info_set_printerport, "9101");
		((Spinner) cfg.findViewById(R.id.spinner_config_info_set_printtype)).setSelection(1);
		((Spinner) cfg.findViewById(R.id.spinner_productmode)).setSelection(1);
		((Spinner) cfg.findViewById(R.id.spinner_runtype)).setSelection(1);
		click(cfg, R.id.button_config_info_set_ok);
		// Saving closes the settings screen straight away.
		assertTrue(cfg.isFinishing());
		// These are the rows with Config_Type 100, in insertion order. Font sizes are stored as
		// floats (18.0) and the address is trimmed. Names starting with DCPROGRAMCOMPANLY are left
		// out, so only this screen's eleven rows are compared.
		String stored = "OKBUTTONFONTSIZE=18.0 OKBUTTONHEIGHT=60 MAINFORMICONSPACING=5 MAINFORMICONFONTSIZE=12.0 "
				+ "MAINFORMICONWIDTH=90 MAINFORMICONHEIGHT=110 JZPRINTERSERVERIP=127.0.0.3 JZPRINTERSERVERPORT=9101 "
				+ "DCPRODUCTPRINTTYPE=1 DCPRODUCTSHOWMODE=1 MYPROGRAMRUNSERVER=1";
		assertEquals(stored, one("Select group_concat(Config_Name||'='||Config_Word,' ') From Sys_Config"
				+ " Where Config_Type=100 And Config_Name Not Like 'DCPROGRAMCOMPANLY%'"));
		// The static fields hold the new values at once, before any restart.
		String running = "18.0 60 5 12.0 90 110 127.0.0.3 9101 1 1 1";
		assertEquals(running, running());

		// After Host.freshProcess the statics no longer match. Launching loginform reads them back
		// from Sys_Config, restores the company name typed in grid() and shows the expected toast.
		Host.freshProcess();
		assertNotEquals(running, running());
		Host.launch(loginform.class, null);
		assertEquals(running, running());
		assertEquals("Test shop", loginform.companyName);
		assertEquals("未注册版本，只能运行为终端模式！", toast());
	}

	/**
	 * Joins the running values of loginform and PrinterSocket in the same order as the stored
	 * string, so one comparison checks all eleven.
	 */
	private static String running() {
		return loginform.fontSize + " " + loginform.buttonHeight + " " + loginform.iconSpacing + " " + loginform.iconFontSize
				+ " " + loginform.iconWidth + " " + loginform.iconHeight + " " + PrinterSocket.ip + " " + PrinterSocket.port
				+ " " + loginform.printType + " " + loginform.showMode + " " + loginform.runServer;
	}

	@Test
	public void barcodeScanReadsOneFramePerTap() throws Exception {
		Host.mountCard(100000);
		// Launched directly with a plain Intent, with no login. surface() runs first, and the
		// camera is then taken from cameraManager.
		get_barcode_scan scan = Host.launch(get_barcode_scan.class, new Intent("SCAN"));
		SurfaceView area = surface(scan);
		ShadowCamera camera = shadowOf(scan.cameraManager.getCamera());
		// A tap asks for autofocus, and the focus result lets one preview frame be decoded. A
		// uniform frame holds no code, so the screen stays open and the focus request is cleared
		// for the next tap.
		area.performClick();
		assertTrue(camera.hasRequestedAutoFocus());
		camera.invokeAutoFocusCallback(true, scan.cameraManager.getCamera());
		// 480*320*3/2 = 230400 bytes is a 12-bit-per-pixel YUV 4:2:0 frame at the 480x320 preview
		// size. Its first 153600 bytes are the brightness plane the code is drawn into.
		byte[] frame = new byte[480 * 320 * 3 / 2];
		Arrays.fill(frame, (byte) 200);
		camera.invokePreviewCallback(frame);
		assertFalse(scan.isFinishing());
		assertFalse(camera.hasRequestedAutoFocus());

		area.performClick();
		assertTrue(camera.hasRequestedAutoFocus());
		camera.invokeAutoFocusCallback(true, scan.cameraManager.getCamera());
		// The QR code is drawn 5 pixels inside the scan rectangle, as 0 on the 200 background.
		// Example: scanWidth 200 and scanHeight 150 give side 140, and module (x, y) lands at byte
		// (scanTop + 5 + y) * 480 + scanLeft + 5 + x.
		int side = Math.min(scan.scanWidth, scan.scanHeight) - 10;
		BitMatrix code = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++)
			for (int x = 0; x < side; x++)
				if (code.get(x, y)) frame[(scan.scanTop + 5 + y) * 480 + scan.scanLeft + 5 + x] = 0;
		camera.invokePreviewCallback(frame);
		// A decoded code finishes the screen with RESULT_OK and puts the format name and the text
		// in its extras.
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals("QR_CODE", result.getStringExtra("BARCODE_FORMAT"));
		assertEquals("6901234567892", result.getStringExtra("BARCODE_DATA"));
	}

	@Test
	public void screensNothingStartsOpenAndWork() throws Exception {
		Host.mountCard(100000);
		// Main_Form, launched directly, shows 10 rows. A long click on row 2 opens a dialog whose
		// item 1 shows the expected toast.
		Main_Form sample = Host.launch(Main_Form.class, null);
		ListView rows = sample.findViewById(R.id.listView_tablelist);
		assertEquals(10, rows.getAdapter().getCount());
		assertTrue(rows.getChildAt(2).performLongClick());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("菜单:继续点单--1", toast());
		RoboMenu menu = new RoboMenu(sample);
		sample.onCreateOptionsMenu(menu);
		// Options item 0 finishes the screen. Item 1 kills the process, which ShadowProcess
		// records and the test clears before going on.
		sample.onOptionsItemSelected(menu.getItem(0));
		assertTrue(sample.isFinishing());
		sample.onOptionsItemSelected(menu.getItem(1));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		ShadowProcess.clearKilledProcesses();

		// product_imge_getfromcamera: one tap plus a successful autofocus shows resultImage, hides
		// the preview and stops previewing. Back then cancels with GETPHOTOSTATE set to ERROR.
		product_imge_getfromcamera photo = Host.launch(product_imge_getfromcamera.class, new Intent("PHOTO"));
		surface(photo).performClick();
		shadowOf(photo.camera).invokeAutoFocusCallback(true, photo.camera);
		assertEquals(View.VISIBLE, photo.resultImage.getVisibility());
		assertEquals(View.GONE, photo.previewView.getVisibility());
		assertFalse(photo.previewing);
		photo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
		assertEquals("ERROR", shadowOf(photo).getResultIntent().getStringExtra("GETPHOTOSTATE"));

		// A fresh login reaches the grid. Its help button opens help_form, whose WebView loads a
		// fixed page, and tapping textView_help closes it.
		Activity grid = grid();
		click(grid, R.id.button_main_gallry_help);
		help_form help = (help_form) Host.next();
		WebView page = help.findViewById(R.id.webView);
		assertEquals("http://www.company.example/help/android.htm", shadowOf(page).getLastLoadedUrl());
		click(help, R.id.textView_help);
		assertTrue(help.isFinishing());

		// baseinfo_set_mainform, launched directly, shows the seeded counts 3, 6, 3, 1 and 0 on
		// its five labels. Each button, in order, must start the class at the same index of
		// screens.
		Activity old = Host.launch(baseinfo_set_mainform.class, null);
		assertEquals("总数量:3 总数量:6 总数量:3 总数量:1 总数量:0", text(old, R.id.textView_info_set_category) + " "
				+ text(old, R.id.textView_info_set_product) + " " + text(old, R.id.textView_info_set_table) + " "
				+ text(old, R.id.textView_info_set_userlogin) + " " + text(old, R.id.textView_baseinfo_set_mainform_viptable));
		int[] buttons = { R.id.button_info_set_category, R.id.button_info_set_product, R.id.button_info_set_table,
				R.id.button_info_set_userlogin, R.id.button_baseinfo_set_mainform_config_info,
				R.id.button_baseinfo_set_mainform_viptype, R.id.button_baseinfo_set_mainfor_viptable,
				R.id.button_baseinfo_mainform_reaport, R.id.button_baseinfo_mainform_reaport_category,
				R.id.button_baseinfo_mainform_reaport_product };
		Class<?>[] screens = { category_info_list.class, product_info_list.class, table_info_list.class,
				loginuser_info_list.class, config_info_set.class, vip_type_info_list.class, vip_table_info_list.class,
				report_search_list.class, report_search_category.class, report_search_product.class };
		for (int i = 0; i < buttons.length; i++) {
			click(old, buttons[i]);
			assertEquals(screens[i], Host.next().getClass());
		}
	}
}
