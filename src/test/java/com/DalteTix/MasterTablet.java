/*
 * MasterTablet runs one Robolectric test as the main program of its own JVM, because the app's
 * database is one static per process. Run mounts a card, launches loginform to open the shared
 * database helper, and adds one table, one category and one product through that helper. It then
 * starts databaseservice and prints the card folder. The test blocks on standard input and
 * destroys the service once its parent closes the stream.
 */
package com.DalteTix;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.net.SyncThread;

/**
 * The master tablet as a process of its own (the app's database is one static per process): its card
 * with the app's database, the rows below added through the app's helper, and databaseservice started
 * as loginform starts it. Prints "MASTER card-folder" once port 1990 answers; stops the service and
 * exits when its standard input closes. SyncTest starts it; by hand: java -cp <test class path>
 * -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 com.DalteTix.MasterTablet
 */
public final class MasterTablet {
	public static void main(String[] args) {
		// JUnitCore runs the test class in this JVM, so Robolectric's runner sets up Android
		// before serve runs. Each failure's trace is printed, and the exit code is 0 only on
		// success.
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static final class Run {
		@Test
		public void serve() throws Exception {
			Host.mountCard(100000);
			// An empty intent is enough here, because only loginform's start-up is needed.
			Host.launch(loginform.class, new Intent());
			DcDatabaseHelper db = SyncThread.sharedDbHelper;
			db.insertShopTable("004", "大厅", 8);
			db.insertCategory("04", "酒水", "");
			db.insertProduct("04001", "啤酒", "B1", "04", 8f, "瓶", "瓶", "", "", "冰镇");
			// The service is started through SyncTest's helper, the same way SyncTest itself does.
			ServiceController<databaseservice> service = SyncTest.startService();
			System.out.println("MASTER " + Host.card);
			System.out.flush();
			while (System.in.read() != -1) ;
			service.destroy();
		}
	}
}
