/*
 * Shows the product table as a full-screen landscape list. It takes the helper shared through
 * SyncThread, runs queryProducts into the cursor field, and builds a ProductInfoAdapter plus the
 * item, add, edit, delete and return listeners around this activity. The header row is relabelled
 * in code and sized against loginform.screenWidth, with an extra code column inserted at the
 * front. When a screen started from here returns, onActivityResult reopens the database if needed
 * and swaps in a fresh cursor and adapter. onDestroy closes the cursor and then the shared helper.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.net.SyncThread;

public class product_info_list extends Activity {

    /**
     * Starts at 800, but onCreate replaces it with loginform.screenWidth before it is used to size
     * the name column.
     */
    int contentWidth = 800;
    /**
     * Holds the current product query; it is closed before each requery and again in onDestroy.
     */
    Cursor cursor;
    private ListView listView;
    ProductInfoAdapter adapter;
    DcDatabaseHelper dbHelper = null;

    int selectedPosition = -1;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other screens using SyncThread.sharedDbHelper close it when they finish, so the
        // database may already be closed when a launched screen returns here. Reopen it before
        // querying.
        if (!DcDatabaseHelper.isDatabaseOpen()) {
            dbHelper.openDatabase();
        }
        // The old cursor is closed before it is replaced, so each refresh does not leave the
        // previous one open. Failures are only printed so the refresh still runs.
        try {
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor = dbHelper.queryProducts();
        // The adapter is rebuilt after the cursor is replaced, so the list shows the rows of the
        // fresh query rather than the closed one.
        adapter = new ProductInfoAdapter(this);
        listView.setAdapter(adapter);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The orientation, window feature and flags are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        dbHelper = SyncThread.sharedDbHelper;
        // A screen that finished earlier may have closed the shared helper, so it is reopened
        // before the first query.
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.openDatabase();
        }
        try {
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor = dbHelper.queryProducts();

        listView = (ListView) findViewById(R.id.listView_tablelist);
        adapter = new ProductInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductInfoItemClickListener(this));
        listView.setOnItemSelectedListener(new ProductItemSelectListener(this));

        // The shared main layout's add-product strip, edit button and delete button are made
        // visible for this screen.
        findViewById(R.id.linearLayout_main_addprod).setVisibility(View.VISIBLE);
        Button addButton = (Button) findViewById(R.id.button_table_addproduct);
        addButton.setText("添加");
        addButton.setOnClickListener(new ProductAddClickListener(this));

        Button editButton = (Button) findViewById(R.id.button_table_change);
        editButton.setVisibility(View.VISIBLE);


        Button delButton = (Button) findViewById(R.id.button_table_delete);
        delButton.setVisibility(View.VISIBLE);

        Button returnButton = (Button) findViewById(R.id.button_table_return);
        returnButton.setOnClickListener(new ProductCloseClickListener(this));

        editButton.setOnClickListener(new ProductInfoEditClickListener(this));
        delButton.setOnClickListener(new ProductInfoDeleteClickListener(this));

        addButton.setTextSize(loginform.fontSize);
        editButton.setTextSize(loginform.fontSize);
        delButton.setTextSize(loginform.fontSize);
        returnButton.setTextSize(loginform.fontSize);
        // WRAP_CONTENT width with weight 1.0 makes the four buttons share the row's leftover width
        // equally, each loginform.buttonHeight tall.
        addButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));
        editButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));
        delButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));
        returnButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));

        ((TextView) findViewById(R.id.textView_main_title)).setText("菜单列表");
        TextView nameTextView = (TextView) findViewById(R.id.textView_main_name);
        nameTextView.setText("菜名");
        contentWidth = loginform.screenWidth;
        // The name column takes what the fixed columns leave. Price 100, unit 60 and the inserted
        // code column 100 add up to 260, so a 1280-wide screen gives the name 1020.
        nameTextView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth - 260, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView priceTextView = (TextView) findViewById(R.id.textView_main_Amount);
        priceTextView.setText("单价");
        priceTextView.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        TextView unitTextView = (TextView) findViewById(R.id.textView_main_allmoney);
        unitTextView.setText("单位");
        unitTextView.setLayoutParams(new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.linearLayout_main_list_tital);
        TextView codeTextView = new TextView(headerLayout.getContext());
        codeTextView.setText("菜号");
        // The code column is created here rather than in the layout. It copies the unit header's
        // text colours and grey background, and is inserted at index 0 so it heads the row.
        codeTextView.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT));
        codeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        codeTextView.setBackgroundColor(Color.DKGRAY);
        codeTextView.setTextColor(unitTextView.getTextColors());
        unitTextView.setBackgroundColor(Color.DKGRAY);
        priceTextView.setBackgroundColor(Color.DKGRAY);
        nameTextView.setBackgroundColor(Color.DKGRAY);
        headerLayout.addView(codeTextView, 0);
        // Screens wider than 1000 get the wider title background.
        if (loginform.screenWidth > 1000) {
            ((LinearLayout) findViewById(R.id.linearLayout_title))
                    .setBackgroundResource(R.drawable.title2_1280);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            // Any failure here is caught and printed, so closing the helper below still runs.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This closes the helper shared through SyncThread; the other screens shown check
            // whether it is open and reopen it before use.
            if (dbHelper.getReadableDatabase().isOpen()) {
                dbHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
