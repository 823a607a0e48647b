/*
 * Host plays the device's and Android's part for the Robolectric tests. mountCard makes a
 * temporary folder the mounted external storage with a set amount of free space, grants the
 * phone-state permission, turns on touch mode, resets the app's statics through freshProcess, and
 * points loginform at that folder and at the loopback host. After that, a test launches its first
 * screen with launch. It follows each screen the app asks for with next, hands results back with
 * returnTo, and calls idle to run work posted to the main thread. The static card field keeps the
 * last mounted folder so that other tests can put files on it.
 */
package com.DalteTix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import app.net.Counter;
import app.net.PrinterSocket;
import app.net.SyncThread;
import app.net.TcpClient;
import com.dalvarel.ConfigDbHelper;

/**
 * The host's part of every run and test: what the device and Android give the app before it starts
 * (a card, a permission, a fresh process), and Android's launching of each activity the app starts.
 */
final class Host {
	/**
	 * Set by every mountCard; ReportsTest writes printer output under it and MasterTablet prints
	 * it.
	 */
	static File card;

	/** A mounted card at a new folder with freeBlocks free 4096-byte blocks, as a fresh process sees it. */
	static File mountCard(int freeBlocks) throws Exception {
		card = Files.createTempDirectory("sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are block count, free blocks and available blocks, so 100000 gives 200000
		// blocks in all with 100000 free and available.
		ShadowStatFs.registerStats(card, freeBlocks * 2, freeBlocks, freeBlocks);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// a tablet worked by fingers: no list row is selected until one is tapped
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// The statics are reset before the card path and server host are set, so those two
		// assignments are the state this mount carries into the launch.
		freshProcess();
		loginform.sdCardPath = card.getAbsolutePath();
		// The app's server requests go to loopback, where LoginTest binds its own servers on port
		// 80.
		loginform.serverHost = "127.0.0.1";
		return card;
	}

	/** The statics a new process starts with (the JVM is shared between tests). */
	static void freshProcess() {
		// The helper's database is private, so it is read through reflection. Closing it and
		// nulling the field makes the next launch open a new handle on the new card rather than
		// reuse one from an earlier temporary folder.
		SQLiteDatabase db = ReflectionHelpers.getStaticField(DcDatabaseHelper.class, "database");
		if (db != null && db.isOpen()) db.close();
		ReflectionHelpers.setStaticField(DcDatabaseHelper.class, "database", null);
		SyncThread.sharedDbHelper = null;
		ConfigDbHelper.startupDone = 0;
		Counter.counter = 0;
		// Disconnects before host and port are reset, so no socket from an earlier test survives
		// into this one.
		TcpClient.disconnect();
		TcpClient.host = "192.168.1.103";
		TcpClient.port = 1690;
		PrinterSocket.ip = "192.168.1.114";
		PrinterSocket.port = 9100;
		loginform.fontSize = 20;
		loginform.buttonHeight = 80;
		loginform.iconSpacing = 10;
		loginform.iconFontSize = 10;
		loginform.iconWidth = 80;
		loginform.iconHeight = 100;
		loginform.loginName = loginform.userName = "";
		loginform.companyName = loginform.companyTelephone = "";
		loginform.userType = 0;
		// This default mode is the one LoginTest expects to lead to database_info_client.
		loginform.loginMode = "结帐";
		loginform.pendingStatus = loginform.pendingMessage = "";
		loginform.printType = loginform.showMode = loginform.runServer = 0;
	}

	/** Launches an activity with this intent as Android would, up to resumed and visible. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup drives the activity through create, start, post-create, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the activity the app last asked to start, or returns null when it asked for none. */
	static Activity next() throws Exception {
		// The returned intent is removed from the shadow's list, so each start the app asked for
		// is launched at most once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) return null;
		// The class comes from the intent's component name, so only explicit intents can be
		// followed.
		return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Android's return from a finished screen to the one that started it for a result. */
	static void returnTo(Activity caller, Activity finished) {
		// A screen that never finished fails here instead of passing on a result code it never
		// set.
		assertTrue(finished.isFinishing());
		// receiveResult finds the caller's request for this intent and delivers the finished
		// screen's result code and data to the caller's onActivityResult.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		// The finished screen is destroyed only after its result has been delivered.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
	}

	/** Runs what the app posted to its main thread. */
	static void idle() {
		// Runs the tasks that are due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
