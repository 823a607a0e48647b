/*
 * Lists product sales totals for a date range, today by default, in a landscape full-screen table
 * whose title, column headers and buttons are relabelled at runtime. onCreate builds the range and
 * queries the shared database helper into cursor, and only then creates the ProductReportAdapter
 * and the item listeners. onActivityResult repeats that query with the current startDate and
 * endDate and swaps in a new adapter. The date button is handled by a
 * ReportSearchDateClickListener, and updateDateLabels writes selectedStartDate and selectedEndDate
 * back to the labels. onDestroy closes the cursor and the helper.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.net.SyncThread;

public class report_search_product extends Activity {
    /**
     * Set in onCreate to the helper shared through SyncThread, so it is not owned by this screen
     * alone.
     */
    private DcDatabaseHelper dbHelper = null;
    private ListView listView;
    ProductReportAdapter adapter;
    Cursor cursor;

    /**
     * Starts at -1, which no list row can have.
     */
    int selectedPosition = -1;
    Date startDate;
    Date endDate;
    /**
     * These are what updateDateLabels shows, while the queries in this class read startDate and
     * endDate instead.
     */
    Date selectedStartDate;
    Date selectedEndDate;
    TextView startLabel;
    TextView endLabel;
    /**
     * dateFormat gives the date alone and is used for the labels and for the day prefix of the
     * default range; dateTimeFormat parses that prefix plus a time back into a Date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Default that onCreate overwrites with loginform.screenWidth before sizing the dish-name
     * header.
     */
    int colWidth=800;

    // 将所选日期显示到日期标签上
    static void updateDateLabels(report_search_product activity) {
        // A label is only written when both it and its date are non-null, and any exception from
        // formatting or setText is swallowed, so an early call simply does nothing.
        try {
            if (activity.startLabel != null && activity.selectedStartDate != null) {
                activity.startLabel.setText(activity.dateFormat.format(activity.selectedStartDate));
            }
            if (activity.endLabel != null && activity.selectedEndDate != null) {
                activity.endLabel.setText(activity.dateFormat.format(activity.selectedEndDate));
            }
        } catch (Exception e) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other screens' onDestroy close this shared helper, so it is reopened here before
        // querying.
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.openDatabase();
        }
        // Runs for every request and result code; the old cursor is closed first so the requery
        // does not leave it open.
        try {
            if (cursor!=null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor=dbHelper.queryProductSales(startDate, endDate);

        // Constructed only after cursor holds the new query, in the same order as onCreate.
        adapter=new ProductReportAdapter(this);
        listView.setAdapter(adapter);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //移除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//这行为移除状态栏
        setContentView(R.layout.main);
        dbHelper=SyncThread.sharedDbHelper;
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.openDatabase();
        }
        // The default range is today from 00:00:00 to 23:59:59. If parsing fails, the dates stay
        // null and are passed to the query as null.
        Date date=new Date();
        String currentDate=dateFormat.format(date);
        String start=currentDate+" 00:00:00";
        String end=currentDate+" 23:59:59";
        try {
            startDate=dateTimeFormat.parse(start) ;
            endDate=dateTimeFormat.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
        } 

        try {
            if (cursor!=null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query runs before the adapter is constructed below, so cursor is already set when
        // ProductReportAdapter receives this activity.
        cursor=dbHelper.queryProductSales(startDate, endDate);


        listView = (ListView)this.findViewById(R.id.listView_tablelist);

        adapter=new ProductReportAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ReportProductItemClickListener(this));
        listView.setOnItemSelectedListener(new ReportSearchItemSelectListener(this));


        // The add-product strip is reused for this report: it is made visible, its add button
        // becomes the date-change button and the change and delete buttons are hidden.
        LinearLayout layout_type=(LinearLayout)report_search_product.this.findViewById(R.id.linearLayout_main_addprod);
        layout_type.setVisibility(View.VISIBLE);

        Button btn_add=(Button)report_search_product.this.findViewById(R.id.button_table_addproduct);
        btn_add.setText("更改日期");
        btn_add.setOnClickListener(new ReportSearchDateClickListener(this));

        Button btn_change=(Button)findViewById(R.id.button_table_change);
        // INVISIBLE rather than GONE, so the hidden buttons still keep their place in the row.
        btn_change.setVisibility(View.INVISIBLE);
        Button btn_delete=(Button)findViewById(R.id.button_table_delete);
        btn_delete.setVisibility(View.INVISIBLE);
        Button btn_close=(Button)findViewById(R.id.button_table_return);
        btn_close.setOnClickListener(new ReportSearchCloseListener(this));

        btn_add.setTextSize(loginform.fontSize);
        btn_change.setTextSize(loginform.fontSize);
        btn_delete.setTextSize(loginform.fontSize);
        btn_close.setTextSize(loginform.fontSize);

        // One params object shared by all four buttons: wrapped width, loginform.buttonHeight tall
        // and weight 1, so spare width is split among them.
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0f);

        btn_add.setLayoutParams(flp);
        btn_change.setLayoutParams(flp);
        btn_delete.setLayoutParams(flp);
        btn_close.setLayoutParams(flp);


        TextView tv_title=(TextView)report_search_product.this.findViewById(R.id.textView_main_title);
        tv_title.setText("菜品消费报表");

        TextView tv_name=(TextView)report_search_product.this.findViewById(R.id.textView_main_name);
        tv_name.setText("菜类名");
        tv_name.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv_name.setBackgroundColor(Color.DKGRAY); 

        // colWidth becomes the full screen width and the dish-name column gets that minus 500; a
        // width of 1280 gives 780 pixels.
        colWidth=loginform.screenWidth;
        LayoutParams flpTitle=new LayoutParams(200, LayoutParams.FILL_PARENT);
        tv_name.setLayoutParams(flpTitle);

        LinearLayout layoutList=(LinearLayout)report_search_product.this.findViewById(R.id.linearLayout_main_list_tital);
        TextView dishNameHeader=new TextView(layoutList.getContext());
        dishNameHeader.setText("菜名名称");
        dishNameHeader.setLayoutParams(new LayoutParams(colWidth-500, LayoutParams.FILL_PARENT));
        dishNameHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        dishNameHeader.setBackgroundColor(Color.DKGRAY);
        dishNameHeader.setTextColor(tv_name.getTextColors());
        // Inserted at index 1, right after the row's first child, rather than appended at the end.
        layoutList.addView(dishNameHeader,1);        

        TextView tv_amount=(TextView)report_search_product.this.findViewById(R.id.textView_main_Amount);
        tv_amount.setText("总数量");
        tv_amount.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv_amount.setBackgroundColor(Color.DKGRAY); 

        TextView tv_allmoney=(TextView)report_search_product.this.findViewById(R.id.textView_main_allmoney);
        tv_allmoney.setText("总金额");
        tv_allmoney.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv_allmoney.setBackgroundColor(Color.DKGRAY); 
        // A fresh params object, so tv_name keeps its own instance of the 200-pixel width.
        flpTitle=new LayoutParams(200, LayoutParams.FILL_PARENT);
        tv_allmoney.setLayoutParams(flpTitle);

        // Screens wider than 1000 pixels get the wider title background.
        if (loginform.screenWidth>1000) {
            LinearLayout btnlayout=(LinearLayout)report_search_product.this.findViewById(R.id.linearLayout_title);
            btnlayout.setBackgroundResource(R.drawable.title2_1280);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any failure here, including an unset cursor, is printed and does not stop the helper
            // from being closed below.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();			
        }
        try {
            // This closes the shared helper; the other screens shown reopen it when they find it
            // closed.
            if (dbHelper.getReadableDatabase().isOpen()) {
                dbHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
