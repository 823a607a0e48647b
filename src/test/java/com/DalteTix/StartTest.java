/*
 * Checks My_DalteTix's start-up decision: with enough card space, its timer opens loginform and it
 * finishes; with too little space or no card, it shows a toast, finishes and starts nothing.
 */
package com.DalteTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void cardWithRoomOpensLoginAfterTheTimer() throws Exception {
		Host.mountCard(100000);
		My_DalteTix start = Robolectric.buildActivity(My_DalteTix.class).setup().get();
		// The start screen moves on only from its timer, so the test waits 5.5 s of real time
		// before idling.
		Thread.sleep(5500);
		Host.idle();
		assertTrue(start.isFinishing());
		assertTrue(Host.next() instanceof loginform);
	}

	@Test
	public void smallCardOrNoCardFinishesWithItsToast() throws Exception {
		// A card of 2000 is below the space check, while the 100000 above passes it.
		Host.mountCard(2000);
		My_DalteTix start = Robolectric.buildActivity(My_DalteTix.class).setup().get();
		assertEquals("您的SD卡空间不足!", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());

		// Unmounting the card selects the second refusal path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start = Robolectric.buildActivity(My_DalteTix.class).setup().get();
		assertEquals("您的设备没有安装SD卡!", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());
		// Neither refused start opened another screen.
		assertNull(Host.next());
	}
}
