/*
 * Settles a table's bill: it shows the order's dish count and total, applies a VIP card discount,
 * takes cash and card amounts and prints a receipt through PrinterSocket. onCreate loads the
 * unpaid order for the intent's KTID and table code from the shared helper and wires listeners
 * that all receive the activity. searchVipCard fills in the discount and the amount due, and
 * printBill sends the receipt. Fields such as totalMoney, the input boxes, cashReceived and
 * cardAmount are the state that these static helpers and the listeners share.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.net.PrinterSocket;
import app.net.SyncThread;

public class table_dc_jz extends Activity {
	
	DcDatabaseHelper dbHelper=null;
	String tableCode="001";
	int ktId=0;
	
	/**
	 * totalMoney holds the order total rounded to two decimals; in this class, cashReceived and
	 * cardAmount are set only by printBill when printing does not complete.
	 */
	float totalMoney=0,cardAmount,cashReceived;	
	/**
	 * Empty until a card lookup succeeds, and reset to empty when a lookup fails.
	 */
	String vipCardNo="";
		
	EditText cashInput,bankInput,vipCardInput,discountInput,discountMoneyInput;
	private EditText allMoneyInput;
	
	private Button vipSearchButton;	
	
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	// 打印结算单，失败时询问是否重试
	static void printBill(table_dc_jz activity, float cashReceived, float cardAmount) {
		Cursor cursor = null;
		try {
			// An IP text shorter than five characters counts as no bill printer configured: the
			// user is told, the screen finishes and no retry is offered.
			if (PrinterSocket.ip.length() < 5) {
				Toast.makeText(activity, "您没有设置帐单打印机", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			cursor = activity.dbHelper.queryOrderItemDetails(activity.ktId);
			// With no order lines nothing is printed, and control falls through to the retry
			// prompt below.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				PrinterSocket.connectDefault();
				// Only a live connection prints; otherwise a toast is shown and the retry prompt
				// follows.
				if (PrinterSocket.isConnected()) {
					PrinterSocket.sendLine(loginform.companyName + "\r\n结算单");
					String tableName = "";
					Cursor tableCursor = activity.dbHelper.queryShopTable(activity.tableCode);
					if (tableCursor.getCount() > 0) {
						tableCursor.moveToFirst();
						tableName = tableCursor.getString(tableCursor.getColumnIndex("TableName"));
					}
					tableCursor.close();
					PrinterSocket.sendLine("桌位:" + activity.tableCode + "(" + tableName + ")");
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					// The column widths are 18 for the name, 5 for the quantity and 12 for the
					// money, 35 in all, under a 36-character rule.
					PrinterSocket.sendLine(PrinterSocket.padToWidth("菜名", 18, " ", false)
							+ PrinterSocket.padToWidth("数量", 5, " ", true)
							+ PrinterSocket.padToWidth("金额", 12, " ", true));
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						PrinterSocket.sendLine(PrinterSocket.padToWidth(cursor.getString(cursor.getColumnIndex("ProdName")), 18, " ", false)
								+ PrinterSocket.padToWidth(String.valueOf(cursor.getFloat(cursor.getColumnIndex("Amount"))), 5, " ", true)
								+ PrinterSocket.padToWidth(String.valueOf(cursor.getFloat(cursor.getColumnIndex("AllMoneyTwo"))), 12, " ", true));
					}
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					PrinterSocket.sendLine("合计金额:" + activity.totalMoney);
					// The amount due is printed as the text in discountMoneyInput, not recomputed
					// from totalMoney.
					PrinterSocket.sendLine("应收金额:" + activity.discountMoneyInput.getText().toString().trim());
					PrinterSocket.sendLine("收取现金:" + cashReceived);
					PrinterSocket.sendLine("刷卡金额:" + cardAmount);
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					PrinterSocket.sendLine("样例软件  POS餐饮、无线点菜");
					PrinterSocket.sendLine("www.pos-vendor.example 400-000-000");
					PrinterSocket.sendLine("." + activity.dateTimeFormat.format(new Date()));
					// Several dot-only lines advance the paper before the cut command.
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					// 切纸指令
					byte[] cutCommand = {29, 86, 49};
					PrinterSocket.write(cutCommand, cutCommand.length);
					// Waits one second after the cut before disconnecting and finishing; this is
					// one of the two paths that skip the retry prompt.
					Thread.sleep(1000L);
					PrinterSocket.disconnect();
					cursor.close();
					activity.finish();
					return;
				}
				Toast.makeText(activity, "打印机连接失败", Toast.LENGTH_SHORT).show();
				cursor.close();
			}
			cursor.close();
		} catch (Exception e) {
			// Any exception, including an interrupted sleep, disconnects the printer and closes
			// the cursor before the retry prompt.
			e.printStackTrace();
			PrinterSocket.disconnect();
			if (cursor != null) cursor.close();
		}
		// Stored on the activity because the dialog listeners are given only the activity, so the
		// amounts must outlive this call.
		activity.cashReceived = cashReceived;
		activity.cardAmount = cardAmount;
		loginform.buildAlertDialog(activity, "打印失败", "本次打印失败，是否要重试？")
				.setPositiveButton("重试", new PrintRetryListener(activity))
				.setNegativeButton("取消", new PrintCancelListener(activity)).show();
	}
	
	// 按会员卡号查询折扣并计算应收金额
	static void searchVipCard(table_dc_jz activity) {
		String cardNo = activity.vipCardInput.getText().toString().trim();
		Cursor cursor = activity.dbHelper.queryVipByCode(cardNo);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			activity.discountInput.setText(String.valueOf(cursor.getFloat(cursor.getColumnIndex("VipDiscount"))));
			DecimalFormat df = new DecimalFormat("0.00");
			// The discount is in tenths, so the amount due is totalMoney times discount divided by
			// 10; 200 with discount 8.5 gives 170.00. The discount is re-read from the text box it
			// was just written to.
			float discountMoney = activity.totalMoney * (Float.parseFloat(activity.discountInput.getText().toString()) / 10.0F);
			activity.discountMoneyInput.setText(df.format(discountMoney));
			activity.vipCardNo = activity.vipCardInput.getText().toString().trim();
			activity.cashInput.requestFocus();
		} else {
			// For an unknown card the card number is cleared and the input is selected so it can
			// be retyped.
			activity.vipCardNo = "";
			Toast.makeText(activity, "您输入的会员卡号不存在", Toast.LENGTH_SHORT).show();
			activity.vipCardInput.selectAll();
			activity.vipCardInput.requestFocus();
		}
		cursor.close();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //这行为移除标题栏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		Display display=this.getWindowManager().getDefaultDisplay();
		// The window is two pixels smaller than the display on each axis.
		getWindow().setLayout(display.getWidth()-2, display.getHeight()-2);
		setContentView(R.layout.table_product_jz);
		
		Intent intent=getIntent();
		tableCode=intent.getStringExtra("TableCode");
		ktId=intent.getIntExtra("KTID", 0);
		
		dbHelper=SyncThread.sharedDbHelper;
		if (!dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.openDatabase();
		}
		 
		//找到未付款的订单，得到总金额
		Cursor cur=dbHelper.queryUnpaidOrderById(ktId);
		// This first total, read by order id, is replaced below if the table has an unpaid order.
		if(cur.getCount()>0){
			cur.moveToFirst();
			totalMoney=cur.getFloat(cur.getColumnIndex("AllMoneyTWO"));
		}
		cur.close();
		
		LinearLayout layoutTitle=(LinearLayout)findViewById(R.id.linearLayout_title);
		RelativeLayout.LayoutParams flpTitle=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,80);
		layoutTitle.setLayoutParams(flpTitle);
		
		Button btn_cancel=(Button)findViewById(R.id.button_table_jz_cancel);
		btn_cancel.setOnClickListener(new JzCancelClickListener(this));
		cashInput=(EditText)findViewById(R.id.editText_table_jz_cash);
		bankInput=(EditText)findViewById(R.id.editText_table_jz_bank);
		vipCardInput=(EditText)findViewById(R.id.editText_product_jz_vipcard);
		discountInput=(EditText)findViewById(R.id.editText_table_product_jz_discount);
		discountMoneyInput=(EditText)findViewById(R.id.editText_table_product_jz_discountmoney);
		allMoneyInput=(EditText)findViewById(R.id.editText_table_product_jz_allmoney);
		vipSearchButton=(Button)findViewById(R.id.button_table_product_jz_vipcard_search);
		
		String info="";
		TextView txt=(TextView)findViewById(R.id.textView_table_jz_info);
		Cursor cursor=dbHelper.queryUnpaidOrderByTable(tableCode);
		// Default text with a dish count of 0, kept when the table has no unpaid order.
		info="桌号:"+tableCode +"\n点菜份数:0 ";
		if(cursor.getCount()>0){
			if(cursor.moveToFirst())
			{
				info="桌号:"+tableCode +"\n点菜份数:"+cursor.getInt(cursor.getColumnIndex("AllAmount"));
				DecimalFormat     df   =new   DecimalFormat("0.00"); 
				totalMoney=cursor.getFloat(cursor.getColumnIndex("AllMoneyTWO"));
				allMoneyInput.setText(df.format(totalMoney));
				discountMoneyInput.setText(df.format(totalMoney));
				// Reading the formatted text back rounds totalMoney to two decimals, so 123.456
				// becomes 123.46 and later discount math uses the value the user sees.
				totalMoney= Float.parseFloat(allMoneyInput.getText().toString().trim());
			}
		}
		txt.setText(info);
		// Height left for the info text is the screen height minus the button row (buttonHeight +
		// 4) and a further 560; a height of 800 with buttons 60 tall gives 800 − 64 − 560 = 176.
		int listHeight=loginform.screenHeight-(loginform.buttonHeight+4)-560;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,listHeight);
		txt.setLayoutParams(params);
		cursor.close();
		
		// The cash and card key listeners and the search button listener all receive the activity
		// itself.
		cashInput.setOnKeyListener(new CashKeyListener(this));
        
        vipCardInput.setOnKeyListener(new VipCardKeyListener(this));
        
        vipSearchButton.setOnClickListener(new VipSearchClickListener(this));
        
        
        Button btn_ok=(Button)findViewById(R.id.button_table_jz_ok);
		btn_ok.setOnClickListener(new JzOkClickListener(this));
		
		btn_ok.setTextSize(loginform.fontSize);
		btn_cancel.setTextSize(loginform.fontSize);
		
		// Shared by OK and Cancel; weight 1 on each splits the row's spare width between them.
		android.widget.LinearLayout.LayoutParams flp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1);
		
		btn_ok.setLayoutParams(flp);
		btn_cancel.setLayoutParams(flp);
		
        if (loginform.screenWidth>1000) {
        	LinearLayout btnlayout=(LinearLayout)table_dc_jz.this.findViewById(R.id.linearLayout_title);
        	btnlayout.setBackgroundResource(R.drawable.title2_1280);
        }
        
        
        // The cash and card captions are clickable too, each with its own listener.
        TextView cashLabel=(TextView) this.findViewById(R.id.textView2);
        cashLabel.setOnClickListener(new CashLabelClickListener(this));
        TextView cardLabel=(TextView) this.findViewById(R.id.TextView01);
        cardLabel.setOnClickListener(new CardLabelClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes the shared helper; the other screens reopen it on start when they find it
			// closed.
			if (dbHelper.getReadableDatabase().isOpen()) {
				dbHelper.close();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
