/*
 * Shows a landscape, full-screen list of ten generated rows, each with an icon, a numbered name
 * and an age from 20 to 29, bound through a SimpleAdapter. A long press increments selectCount and
 * lets the press go on to the context menu; choosing an entry toasts its title together with the
 * count. The options menu either finishes the activity or kills the process.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Main_Form extends Activity {
	/**
	 * Counts long presses over the activity's lifetime and is never reset, so it is not a row
	 * index.
	 */
	int selectCount = 0;

	final class ContextMenuCreator implements OnCreateContextMenuListener {
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo) {
			// All three items share group 0 and id 0, with selectCount as their order, so only the
			// title tells them apart in onContextItemSelected.
			menu.add(0, 0, selectCount, "开台");
			menu.add(0, 0, selectCount, "继续点单");
			menu.add(0, 0, selectCount, "结帐");
		}
	}

	final class ItemLongClickListener implements OnItemLongClickListener {

		public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
			selectCount++;
			// Returning false leaves the long click unconsumed, so the list goes on to show the
			// context menu registered in onCreate.
			return false;
		}
	}


	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		Toast.makeText(Main_Form.this, "菜单:" + item.getTitle() + "--" + selectCount, Toast.LENGTH_SHORT).show();
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.main);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 10; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("img", R.drawable.icon);// 加入图片
			map.put("username", "姓名(" + i + ")");
			map.put("age", String.valueOf(i + 20));
			listItem.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
				R.layout.user, 																					// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "img", "username", "age" },
				// ImageItem的XML文件里面的一个ImageView,两个TextView ID
				new int[] { R.id.img, R.id.name, R.id.age });
		// 添加并且显示
		ListView listView = (ListView) findViewById(R.id.listView_tablelist);
		listView.setAdapter(listItemAdapter);

		listView.setOnItemLongClickListener(new ItemLongClickListener());
		// Both listeners are needed together: the long-click listener counts the press and the
		// context-menu listener builds the menu that the same press opens.
		listView.setOnCreateContextMenuListener(new ContextMenuCreator());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add("注销");
		menu.add("退出程序");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle() == "注销")
			this.finish();
		else if (item.getTitle() == "退出程序") {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return true;
	}
}
