/*
 * LoginTest drives loginform's jobs end to end on a fresh card each time. Every test starts with
 * Host.mountCard, opens loginform through start, and waits in settled for the update check to end.
 * Most tests then name the company through nameCompany, because login asks for a company first.
 * After that, the tests log in, open menus or press keys, and check toasts, the screens the app
 * asked for (nextScreen pops them without launching), files under the card's DalteTix folder, and
 * rows read through the app's shared database helper. The licence and update tests also run local
 * servers, so they depend on loopback and port 80 being free.
 */
package com.DalteTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.net.SyncThread;
import com.dalvarel.CipherUtil;
import com.dalvarel.ConfigDbHelper;
import com.dalvarel.LicenseChecker;
import stubs.LicenseServer;

/** The login screen's jobs (issue 3), each from loginform as the start opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** loginform as the start opens it, once its update check has ended. */
	private loginform start() throws Exception {
		// The launch uses an explicit intent to loginform, as the app's own start would.
		return settled(Host.launch(loginform.class, new Intent(app, loginform.class)));
	}

	/** Waits until the update check has stored its end (ISHAVECHECKTYPE 1). */
	private static loginform settled(loginform form) throws Exception {
		// This tries up to 600 rounds of 25 ms, about 15 seconds. Each round idles the main
		// looper, so a result the check posts there can set the check type.
		for (int i = 0; i < 600 && form.getCheckType() == 0; i++) {
			Thread.sleep(25);
			Host.idle();
		}
		return form;
	}

	/** Login with no company name opens regsninputcompanlyname; saving a name there returns to the login. */
	private static void nameCompany(loginform form) throws Exception {
		// With no company name stored, this click asks for regsninputcompanlyname instead of
		// logging in.
		form.findViewById(R.id.login_button).performClick();
		regsninputcompanlyname name = (regsninputcompanlyname) Host.next();
		type(name, R.id.editText_regsntonetwork_companlyname_compname, "Dalte Cafe");
		type(name, R.id.editText_regsntonetwork_tel, "0755123456");
		name.findViewById(R.id.button_regnetwork_comapnalyname_ok).performClick();
		assertTrue(name.isFinishing());
		// Calls loginform's onActivityResult directly with request code 1, which makes it read the
		// stored company name again.
		shadowOf(form).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
	}

	private static void login(loginform form, String user, String password) {
		type(form, R.id.user_name, user);
		type(form, R.id.user_pwd, password);
		form.findViewById(R.id.login_button).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static RoboMenuItem menu(String title) {
		RoboMenuItem item = new RoboMenuItem();
		item.setTitle(title);
		return item;
	}

	/** The screen the app last asked to start, without starting it; null when it asked for none. */
	private static Class<?> nextScreen() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : Class.forName(intent.getComponent().getClassName());
	}

	private static String firstLine(File file) throws Exception {
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			return in.readLine();
		}
	}

	/** Whether this app asked the licence stand-in (other runs on the machine may ask it too). */
	private static boolean asked(LicenseServer licence) {
		// Only requests carrying this company name count, so requests from other clients of the
		// same server are ignored.
		return licence.requests.stream().anyMatch(r -> r.startsWith("REGSNREQUEST Dalte Cafe"));
	}

	private static int count(String sql) {
		// Needs a launched loginform, because freshProcess sets the shared helper to null.
		try (Cursor c = SyncThread.sharedDbHelper.getReadableDatabase().rawQuery(sql, null)) {
			return c.getCount();
		}
	}

	// Job 1: the seeded user logs in (结帐 mode), the table grid shows the user, Login_User gets a row.
	@Test
	public void checkoutLoginOpensTheTableGridAndRecordsTheUser() throws Exception {
		Host.mountCard(100000);
		loginform form = start();
		nameCompany(form);
		// After the company is named, the user field is filled with Admin.
		assertEquals("Admin", text(form, R.id.user_name));
		login(form, "Admin", "admin");
		Activity grid = Host.next();
		assertTrue(grid instanceof Main_Form_gallery);
		// The grid shows the user's display name for Admin, not the login name.
		assertEquals("登录用户:管理员", text(grid, R.id.textView_main_gallry_userinfo));
		assertEquals(1, count("Select * From Login_User Where LoginName='Admin'"));
	}

	// Job 1's refusals: each shows the code's toast and opens nothing; a wrong password opens nothing.
	@Test
	public void checkoutLoginRefusals() throws Exception {
		Host.mountCard(100000);
		loginform form = start();
		nameCompany(form);
		// Cook is added so that the fourth case finds an existing name that login still refuses.
		form.loginDatabase.insertUser("Cook", "厨师", "1", 0);
		String[][] cases = { { "", "admin", "请输入用户名!" }, { "Admin", "", "请输入密码!" },
				{ "Nobody", "x", "您输入的用户名不存在" }, { "Cook", "1", "该用户名被禁用" } };
		for (String[] c : cases) {
			login(form, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// After each refusal there must be no started screen waiting.
			assertNull(nextScreen());
		}
		// A wrong password gives no toast to check, only the absence of a next screen.
		login(form, "Admin", "wrong");
		assertNull(nextScreen());
		// None of the refused attempts may leave a Login_User row.
		assertEquals(0, count("Select * From Login_User"));
	}

	// Job 3: a fresh card gets the 30-day trial and its registration files; the refusing licence
	// server grants nothing, and the trial's date read back from the card still ends it.
	@Test
	public void freshCardGetsTheTrialAndNothingPassesTheCheck() throws Exception {
		File card = Host.mountCard(100000);
		try (LicenseServer licence = new LicenseServer()) {
			loginform form = start();
			nameCompany(form);
			login(form, "Admin", "admin");
			assertEquals(Main_Form_gallery.class, nextScreen());
			// A null latest toast shows that the trial login was not refused.
			assertNull(ShadowToast.getTextOfLatestToast());
			assertTrue(asked(licence));

			// The registration code is wrapped twice. The first line of My_DalteTix_RE.db is
			// decrypted with the file cipher, and the result with the config cipher, giving three
			// fields joined by "@@".
			CipherUtil file = new CipherUtil("FILE_CIPHER_KEY"), config = new CipherUtil("CONFIG_CIPHER_KEY");
			String random = file.decrypt(firstLine(new File(card, "DalteTix/My_RA.db")));
			String code = file.decrypt(firstLine(new File(card, "DalteTix/My_DalteTix_RE.db")));
			String[] parts = config.decrypt(code).split("@@");
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			assertTrue(random.matches("[A-Z0-9]{20}"));
			// The second field is the 20-character random string also stored in My_RA.db, and the
			// third is today's date.
			assertEquals(random, parts[1]);
			assertEquals(day.format(new java.util.Date()), parts[2]);
			ConfigDbHelper sys = new ConfigDbHelper(app, "Sys_Config.db", 1);
			// The same code is kept in Sys_Config under CONFIG_SERVER with type 999.
			try (Cursor c = sys.queryConfig("CONFIG_SERVER", 999)) {
				c.moveToFirst();
				assertEquals(code, c.getString(c.getColumnIndex("Config_Word")));
			}
			sys.close();
			assertFalse(LicenseChecker.isVerified(app));
			// No My_DalteTix_MD.db is written, because the licence server refused.
			assertFalse(new File(card, "DalteTix/My_DalteTix_MD.db").exists());

			// A new install on the same card reads the code back from My_DalteTix_RE.db: dated 31 days
			// back, the trial is over and login opens the registration screen instead.
			app.deleteDatabase("Sys_Config.db");
			Calendar then = Calendar.getInstance();
			then.add(Calendar.DAY_OF_MONTH, -31);
			// The code is rebuilt with the same first two fields and a date 31 days back, wrapped
			// in the same two layers, with a CRLF ending so that the first line reads back whole.
			Files.write(new File(card, "DalteTix/My_DalteTix_RE.db").toPath(), (file.encrypt(
					config.encrypt(parts[0] + "@@" + parts[1] + "@@" + day.format(then.getTime()))) + "\r\n").getBytes());
			login(form, "Admin", "admin");
			assertEquals("您的系统试用期已过!", ShadowToast.getTextOfLatestToast());
			assertEquals(regsntonetwork.class, nextScreen());
			// A second empty pop shows that exactly one screen was asked for.
			assertNull(nextScreen());
		}
	}

	// Job 4: no company name: login opens regsninputcompanlyname, which refuses a short name and
	// stores name and phone; the login screen then shows the name.
	@Test
	public void companyNameIsAskedStoredAndShown() throws Exception {
		Host.mountCard(100000);
		loginform form = start();
		// nameCompany is not called here, so this first login must ask for the company.
		login(form, "Admin", "admin");
		regsninputcompanlyname name = (regsninputcompanlyname) Host.next();
		type(name, R.id.editText_regsntonetwork_companlyname_compname, "ab");
		name.findViewById(R.id.button_regnetwork_comapnalyname_ok).performClick();
		assertEquals("请输入个人或公司名称,至少3个字符", ShadowToast.getTextOfLatestToast());
		// "ab" has 2 characters, below the minimum of 3, so the screen stays open.
		assertFalse(name.isFinishing());
		type(name, R.id.editText_regsntonetwork_companlyname_compname, "Dalte Cafe");
		type(name, R.id.editText_regsntonetwork_tel, "0755123456");
		name.findViewById(R.id.button_regnetwork_comapnalyname_ok).performClick();
		assertTrue(name.isFinishing());
		assertEquals(1, count("Select * From Sys_Config Where Config_Type=100 And Config_Name='DCPROGRAMCOMPANLYNAME' And Config_Word='Dalte Cafe'"));
		assertEquals(1, count("Select * From Sys_Config Where Config_Type=100 And Config_Name='DCPROGRAMCOMPANLYTEL' And Config_Word='0755123456'"));
		// The same result call that nameCompany makes, after which the label must show the new
		// name.
		shadowOf(form).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals("Dalte Cafe", text(form, R.id.textview_loginform_companlyname));
		// A new loginform reads the name from the database, not from the old screen.
		assertEquals("Dalte Cafe", text(Host.launch(loginform.class, new Intent(app, loginform.class)),
				R.id.textview_loginform_companlyname));
	}

	// Job 5: 注册信息查看 opens regsntonetwork; sending asks the licence server, which refuses.
	@Test
	public void registrationRequestIsRefused() throws Exception {
		File card = Host.mountCard(100000);
		try (LicenseServer licence = new LicenseServer()) {
			loginform form = start();
			nameCompany(form);
			form.onOptionsItemSelected(menu("注册信息查看"));
			regsntonetwork reg = (regsntonetwork) Host.next();
			// The verify button starts disabled and no request has been sent yet.
			assertFalse(reg.verifyButton.isEnabled());
			assertFalse(asked(licence));
			reg.sendRegButton.performClick();
			assertTrue(asked(licence));
			// After the refusal, the status label still shows the waiting text.
			assertEquals("等待发送注册请求", reg.statusView.getText().toString());
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("注册请求发送失败"));
			assertFalse(reg.verifyButton.isEnabled());
			assertFalse(new File(card, "DalteTix/My_DalteTix_MD.db").exists());
			assertFalse(LicenseChecker.isVerified(app));
		}
	}

	// Job 6: user-name label, then password label, then the reset pair: the "admin" row is written.
	@Test
	public void adminResetRestoresTheAdminLogin() throws Exception {
		Host.mountCard(100000);
		loginform form = start();
		nameCompany(form);
		// Admin's password is changed, so only the reset can make admin/admin work.
		form.loginDatabase.updateUser("Admin", "管理员", "forgotten", 0);
		// Password label first, then user label: this order does not arm the reset, so the pair is
		// looked up as an ordinary user that does not exist.
		form.findViewById(R.id.textView_loginform_password).performClick();
		form.findViewById(R.id.textview_loginform_username).performClick();
		login(form, "RESET_USER_PLACEHOLDER", "RESET_PASSWORD_PLACEHOLDER");
		assertEquals("您输入的用户名不存在", ShadowToast.getTextOfLatestToast());

		// User label first, then password label arms the reset for the next login.
		form.findViewById(R.id.textview_loginform_username).performClick();
		form.findViewById(R.id.textView_loginform_password).performClick();
		login(form, "RESET_USER_PLACEHOLDER", "RESET_PASSWORD_PLACEHOLDER");
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
		// The reset empties the user field and asks for no screen.
		assertEquals("", text(form, R.id.user_name));
		assertNull(nextScreen());
		try (Cursor c = form.loginDatabase.queryUser("admin")) {
			c.moveToFirst();
			assertEquals("admin", c.getString(c.getColumnIndex("UserPwd")));
			// The reset writes a lower-case "admin" row with password admin and user type 8.
			assertEquals(8, c.getInt(c.getColumnIndex("UserType")));
		}
		// The restored lower-case login now reaches the table grid.
		login(form, "admin", "admin");
		assertEquals(Main_Form_gallery.class, nextScreen());
	}

	// Job 7: the exit button and Back ask first; confirming exits the program.
	@Test
	public void exitButtonAndBackAskThenExit() throws Exception {
		Host.mountCard(100000);
		for (int way = 0; way < 2; way++) {
			// Each round opens a new loginform on the same card.
			loginform form = start();
			if (way == 0)
				form.findViewById(R.id.exit_button).performClick();
			else
				back(form);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("您是否真的要退出程序?", shadowOf(ask).getMessage().toString());
			// Nothing is killed until the dialog is confirmed.
			assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.idle();
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
			// Clearing both makes the second round see only its own kill and dialog.
			ShadowProcess.clearKilledProcesses();
			ShadowAlertDialog.reset();
		}
	}

	// Job 8: a newer version on the update stand-in is downloaded to my001.apk and installed.
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		File card = Host.mountCard(100000);
		// A Python HTTP server on loopback port 80 serves stubs/update, where the update check
		// finds a newer version. Its output is discarded.
		Process http = new ProcessBuilder("python3", "-m", "http.server", "80", "--bind", "127.0.0.1",
				"--directory", "stubs/update").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// Polls up to 200 times at 50 ms, about 10 seconds, until the port accepts
			// connections, so the check does not run before the server is listening.
			for (int i = 0; i < 200; i++) {
				try (Socket probe = new Socket("127.0.0.1", 80)) {
					break;
				} catch (java.io.IOException notYet) {
					Thread.sleep(50);
				}
			}
			loginform form = start();
			// The latest dialog is the update progress dialog; by the time start returns, it is
			// hidden and the check has stored its end.
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("系统正在更新...", shadowOf(progress).getTitle().toString());
			assertFalse(progress.isShowing());
			assertEquals(1, form.getCheckType());
			File apk = new File(card, "DalteTix/my001.apk");
			// The downloaded file must be byte for byte the file the server offered.
			assertArrayEquals(Files.readAllBytes(new File("stubs/update/Updates/DalteTix.apk").toPath()),
					Files.readAllBytes(apk.toPath()));
			// The install request views the downloaded file's URI with the package-archive MIME
			// type.
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(Uri.fromFile(apk), install.getData());
		} finally {
			// Waiting for the server process to end frees port 80 for the next test.
			http.destroy();
			http.waitFor();
		}
	}

	// Job 8: while the check waits, the menu and Back do nothing; when the server fails it ends in
	// CANCEL and they work again.
	@Test
	public void failedUpdateCheckEndsInCancelAndFreesMenuAndBack() throws Exception {
		Host.mountCard(100000);
		loginform form;
		// This socket accepts the app's connection but never answers, which keeps the update check
		// waiting.
		try (ServerSocket http = new ServerSocket()) {
			// Address reuse lets the bind succeed on port 80 right after an earlier server has
			// released it.
			http.setReuseAddress(true);
			http.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80));
			// If the app never connects within 20 seconds, accept throws and the test fails.
			http.setSoTimeout(20000);
			form = Host.launch(loginform.class, new Intent(app, loginform.class));
			try (Socket held = http.accept()) {
				Host.idle();
				// Check type 0 means the check is still waiting; Back and the menu must open no
				// dialog and no screen.
				assertEquals(0, form.getCheckType());
				back(form);
				form.onOptionsItemSelected(menu("注册信息查看"));
				assertNull(ShadowDialog.getLatestDialog());
				assertNull(nextScreen());
			}
		}
		// Closing the held socket and the server makes the request fail, and settled waits for the
		// check to store its end.
		settled(form);
		assertEquals(1, form.getCheckType());
		assertNull(ShadowDialog.getLatestDialog());
		form.onOptionsItemSelected(menu("注册信息查看"));
		// The menu works again. With no company named, it leads to regsninputcompanlyname rather
		// than regsntonetwork.
		assertEquals(regsninputcompanlyname.class, nextScreen());
		back(form);
		assertEquals("您是否真的要退出程序?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	// Job 9: 服务端信息设置 opens database_info_client in 结帐 mode and database_info in 发送 mode.
	@Test
	public void serverSettingsMenuFollowsTheMode() throws Exception {
		File card = Host.mountCard(100000);
		start().onOptionsItemSelected(menu("服务端信息设置"));
		assertEquals(database_info_client.class, nextScreen());
		// DC_Type.db containing SEND switches the next start's mode, so the same menu item opens
		// database_info.
		Files.write(new File(card, "DalteTix/DC_Type.db").toPath(), "SEND\r\n".getBytes());
		start().onOptionsItemSelected(menu("服务端信息设置"));
		assertEquals(database_info.class, nextScreen());
	}

	// Job 10: a last run later than now shows 系统时间溢出! and its OK exits.
	@Test
	public void lastRunInTheFutureShowsClockOverflowAndExits() throws Exception {
		File card = Host.mountCard(100000);
		// The folder must exist before loginform starts, so that the start reads the last-run
		// file.
		new File(card, "DalteTix").mkdirs();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 2);
		// The stored last run is two days later than the device clock.
		Files.write(new File(card, "DalteTix/My_DalteTix_DA.db").toPath(),
				(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(later.getTime()) + "\r\n").getBytes());
		Host.launch(loginform.class, new Intent(app, loginform.class));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统时间溢出!", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
