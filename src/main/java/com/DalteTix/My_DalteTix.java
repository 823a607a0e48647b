/*
 * Shows a full-screen landscape splash image sized by display width and requires mounted external
 * storage with at least 10 MB free. When that check passes and Counter.counter is zero, it
 * schedules a TickTask every 5 seconds on its Timer. Back is swallowed, onDestroy cancels the
 * timer, and returning from any activity it started kills the whole process.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StatFs;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.net.Counter;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class My_DalteTix extends Activity {
	final Timer timer = new Timer();
	private TimerTask refreshTask;
	Handler handler = new OpenLoginHandler(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从下一页面返回时结束整个进程
		Process.killProcess(Process.myPid());
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.first_form);
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		Display display = getWindowManager().getDefaultDisplay();
		// A display wider than 900 px gets the larger index_1280 image.
		if (display.getWidth() > 900) {
			imageView.setImageResource(R.drawable.index_1280);
		} else {
			imageView.setImageResource(R.drawable.index);
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The storage path is stored on loginform for other screens before the free-space
			// check.
			loginform.sdCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long availableStorage = blockSize * availableBlocks;
			// availableStorage / 1024 is in KB, and 10 * 1024 KB is 10 MB; for example 4096-byte
			// blocks with 2000 free give 8000 KB, which is below 10240, so the activity finishes.
			if (availableStorage / 1024 < 10 * 1024) {
				Toast.makeText(this, "您的SD卡空间不足!", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Counter.counter keeps a second TickTask from being scheduled if this activity is
				// created again; the first delay and the period are both 5000 ms.
				if (Counter.counter == 0) {
					refreshTask = new TickTask(My_DalteTix.this);
					timer.schedule(refreshTask, 5 * 1000, 5 * 1000);
					Counter.counter++;
				}
			}
		} else {
			Toast.makeText(this, "您的设备没有安装SD卡!", Toast.LENGTH_SHORT).show();

			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops future ticks, and a cancelled Timer cannot schedule again.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the user cannot leave the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
