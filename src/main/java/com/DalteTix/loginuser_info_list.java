/*
 * Lists the login users stored in loginform.db in a full-screen landscape list, with add, edit,
 * delete and return buttons, each handled by its own listener class built with this activity.
 * onCreate opens the database through ConfigDbHelper, queries the users into cursor and binds
 * LoginUserListAdapter to the list. Whenever a started activity returns, onActivityResult swaps in
 * a fresh cursor and adapter so changes show up. The package-visible fields are the state shared
 * with those helpers, and onDestroy closes the cursor and then the database.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvarel.ConfigDbHelper;

public class loginuser_info_list extends Activity {
    ConfigDbHelper dbHelper;
    Cursor cursor;
    /**
     * Starts at -1, the value the other lists in this package use for no row chosen.
     */
    int selectedIndex = -1;
    /**
     * Holds 800 only until onCreate copies loginform.screenWidth into it.
     */
    int screenWidth = 800;
    LoginUserListAdapter adapter;

    private ListView listView;


    // get called when exit this activity to the former activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // close the previous cursor
        cursor.close();
        // query all the values from the table and bind it to cursor variable
        cursor = dbHelper.queryLoginUsers();
        // LoginUserListAdapter receives only this activity, so it is rebuilt after cursor is
        // replaced.
        adapter = new LoginUserListAdapter(this);
        // Setting the rebuilt adapter makes the list redraw from the new query.
        listView.setAdapter(adapter);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape, no title bar and full screen are all requested before setContentView, which
        // requestWindowFeature requires.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);

        dbHelper = new ConfigDbHelper(this, "loginform.db", 2);
        // open the database
        dbHelper.getReadableDatabase();
        // close the previous cursor
        try {
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 查询数据获取游标
        // get the cursor
        cursor = dbHelper.queryLoginUsers();
        // initial the CursorAdapter
        listView = (ListView) findViewById(R.id.listView_tablelist);
        adapter = new LoginUserListAdapter(this);
        listView.setAdapter(adapter);
        // 增加列表事件
        listView.setOnItemClickListener(new LoginUserItemClickListener(this));
        listView.setOnItemSelectedListener(new LoginUserSelectionListener(this));

        // 处理按钮事件
        LinearLayout linearLayout_main_addprod = (LinearLayout) findViewById(R.id.linearLayout_main_addprod);
        // The button row and the edit and delete buttons are made visible explicitly because this
        // screen uses all of them.
        linearLayout_main_addprod.setVisibility(LinearLayout.VISIBLE);
        Button addTableButton = (Button) findViewById(R.id.button_table_addproduct);
        addTableButton.setText("添加");
        addTableButton.setOnClickListener(new LoginUserAddClickListener(this));

        Button changetableButton = (Button) findViewById(R.id.button_table_change);
        changetableButton.setVisibility(LinearLayout.VISIBLE);
        Button deleteTableButton = (Button) findViewById(R.id.button_table_delete);
        deleteTableButton.setVisibility(LinearLayout.VISIBLE);
        Button returnButton = (Button) findViewById(R.id.button_table_return);
        returnButton.setOnClickListener(new LoginUserCloseClickListener(this));
        // The button with id button_table_change serves as the edit button on this screen.
        changetableButton.setOnClickListener(new LoginUserEditClickListener(this));
        deleteTableButton.setOnClickListener(new LoginUserDeleteClickListener(this));
        // set font size and button height for different screen resolution
        int buttonHeight = loginform.buttonHeight;
        float fontSize = loginform.fontSize;
        addTableButton.setTextSize(fontSize);
        changetableButton.setTextSize(fontSize);
        deleteTableButton.setTextSize(fontSize);
        returnButton.setTextSize(fontSize);
        // Each button gets width WRAP_CONTENT, the shared height and weight 1, so the four split
        // the row's spare width equally.
        addTableButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight, 1));
        changetableButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight, 1));
        deleteTableButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight, 1));
        returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight, 1));

        // 设置标题
        TextView textView = (TextView) findViewById(R.id.textView_main_title);
        textView.setText("登录用户列表");
        textView = (TextView) findViewById(R.id.textView_main_name);
        textView.setText("用户名");
        screenWidth = loginform.screenWidth;
        // The name column is 200 pixels narrower than the screen: 600 wide at 800, and 1080 at
        // 1280.
        textView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - 200, LinearLayout.LayoutParams.FILL_PARENT));
        textView = (TextView) findViewById(R.id.textView_main_Amount);
        textView.setText("登录名");
        textView = (TextView) findViewById(R.id.textView_main_allmoney);
        textView.setText("用户类型");
        // 对于大的分辨率，换一个背景图片
        if (loginform.screenWidth > 1000) {
            LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout_title);
            linearLayout1.setBackgroundResource(R.drawable.title2_1280);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cursor and database close in separate try blocks, so a failure closing the cursor does
        // not stop the database from being closed.
        try {
            // close the cursor
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // close the connected database
            if (dbHelper.getReadableDatabase().isOpen())
                dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
