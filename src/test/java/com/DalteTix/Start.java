/*
 * Runs the app's start path outside a test runner. main hands the nested Run class to JUnitCore,
 * prints any failure traces and exits with 0 on success and 1 otherwise. Run mounts a card, sets
 * up My_DalteTix, sleeps and idles so its timer can start the next screen, then prints every
 * visible text view of that screen. Finally it draws the window into a PNG.
 */
package com.DalteTix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric plays the device, My_DalteTix starts as the launcher does,
 * its timer opens loginform, and the login screen's text is printed and drawn to target/loginform.png.
 */
public final class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// The exit code lets a script tell whether the login screen came up.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w800dp-h480dp-land")
	public static final class Run {
		@Test
		public void start() throws Exception {
			Host.mountCard(100000);
			Robolectric.buildActivity(My_DalteTix.class).setup();
			// 5.5 s of real sleep, then an idle so the timer's posted start of loginform runs.
			Thread.sleep(5500);
			Host.idle();
			// If the timer has not fired, this is null and the next line throws, which shows up as
			// a failure in main.
			Activity login = Host.next();
			System.out.println("Screen: " + login.getClass().getSimpleName());
			print(login.getWindow().getDecorView());
			View root = login.getWindow().getDecorView();
			// The bitmap takes the decor view's size, which setup() and the idle have already laid
			// out.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			new File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/loginform.png")) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: target/loginform.png");
		}

		private static void print(View view) {
			// Walks the view tree depth-first and prints only shown TextViews, which includes
			// buttons and edit fields; any hint is added in brackets.
			if (view instanceof TextView && view.isShown()) {
				TextView text = (TextView) view;
				System.out.println(view.getClass().getSimpleName() + ": " + text.getText()
						+ (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
			}
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i));
		}
	}
}
