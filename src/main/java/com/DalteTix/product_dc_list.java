/*
 * Shows the dishes of one table's order in a list and sends the lines not yet printed to network
 * kitchen printers. onCreate reads the table code and order id (KTID) from the launching intent,
 * queries the order lines into dishCursor and builds the list header and buttons; refreshList
 * queries again when another screen returns. printPendingItems walks the order lines whose
 * PrintNow is empty and calls either printDishTicket once per dish or printOrderTicket once per
 * printer address, depending on loginform.printType. Printed lines are marked "是" and lines
 * without a printer "无" through dbHelper, so a later pass skips them. The helper comes from
 * SyncThread.sharedDbHelper and is reopened whenever it is found closed.
 */
package com.DalteTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.net.PrinterSocket;
import app.net.SyncThread;

import java.text.SimpleDateFormat;
import java.util.Date;

public class product_dc_list extends Activity {
	
	/**
	 * Taken from SyncThread.sharedDbHelper in onCreate; every query in this class goes through it.
	 */
	DcDatabaseHelper dbHelper=null;
	/**
	 * Order lines of ktid backing the list; closed and replaced on every refresh and closed in
	 * onDestroy.
	 */
	Cursor dishCursor;
	TableListAdapter listAdapter;
	
	/**
	 * Overwritten in onCreate by the TableCode extra, which is null when the extra is absent.
	 */
	String tableCode="001";
	/**
	 * Order id whose lines are listed and printed; refreshList can replace it with the unpaid
	 * order found for tableCode.
	 */
	int ktid=0;
	int selectedPosition=-1;
	/**
	 * 1 switches the screen to a read-only consumption list: the order, quantity and delete
	 * buttons are removed and the title changes.
	 */
	int isOnlyShow=0;
	private ListView listView;
	int listWidth=800;
	
	/**
	 * Pending fields keep the arguments of the last failed dish print; PendingCategoryNo must be
	 * set before printDishTicket runs, because that method takes its printer address from it.
	 */
	String PendingName="";
	String PendingRequest="";
	String PendingCategoryNo="";
	/**
	 * Target address for printOrderTicket; printPendingItems sets it before each call.
	 */
	String printerIP="";
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	float PendingAmount=0;
	int PendingPrintType=0;
	/**
	 * When the table has an unpaid order, ktid takes its KTID; with no such order ktid keeps its
	 * current value. The old cursor is closed before the new query, and a new adapter is attached
	 * so the list is rebuilt.
	 */
	void refreshList(){
		if(!DcDatabaseHelper.isDatabaseOpen())dbHelper.openDatabase();
		Cursor c=dbHelper.queryUnpaidOrderByTable(tableCode);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			ktid=c.getInt(c.getColumnIndex("KTID"));
		}
		c.close();
		
		try{
			if(dishCursor!=null)dishCursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		dishCursor=dbHelper.queryOrderItemDetails(ktid);
		// This local ListView hides the field of the same name; both refer to the same view id.
		ListView listView = (ListView) findViewById(R.id.listView_tablelist);               
		listAdapter = new TableListAdapter(this); 
        listView.setAdapter(listAdapter);
	}
	
	/**
	 * Prints one combined ticket holding only the pending lines of cursor c whose PrintIpAddress,
	 * trimmed, equals printerIP, so each printer receives its own dishes from the same cursor.
	 * Each line printed is marked "是". Failure to connect or any exception ends in a retry dialog.
	 */
	void printOrderTicket(Cursor c)
	{
		try{
			PrinterSocket.connect(printerIP,6000);
			if(PrinterSocket.isConnected())
			{
				PrinterSocket.sendLine(loginform.companyName+"\r\n点菜单");
				String tableName="";
				Cursor tCur=dbHelper.queryShopTable(tableCode);
				if(tCur.getCount()>0)
				{
					tCur.moveToFirst();
					tableName=tCur.getString(tCur.getColumnIndex("TableName"));			
				}
				tCur.close();
				PrinterSocket.sendLine("桌位:"+tableCode+"("+tableName);
				// Rows are laid out 36 characters wide: a 30-character dish name column and a
				// 5-character right-aligned amount column.
				PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));
				PrinterSocket.sendLine(PrinterSocket.padToWidth("菜名",30," ",false)+PrinterSocket.padToWidth("数量",5," ",true));
				PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));
				for(int i=0;i<c.getCount();i++)
				{
					c.moveToPosition(i);
					// A non-empty PrintNow ("是" or "无") means the line was already handled and is
					// skipped.
					String t=c.getString(c.getColumnIndex("PrintNow"));
					if(t==null)t="";
					if(t.length()<=0)
					{
						t=c.getString(c.getColumnIndex("PrintIpAddress"));
						if(t==null)t="";
						if(t.trim().equals(printerIP.trim()))
						{
							// Amount is read here as a string, unlike printPendingItems, which
							// reads it as a float.
							PrinterSocket.sendLine(PrinterSocket.padToWidth(c.getString(c.getColumnIndex("ProdName")),30," ",false)+PrinterSocket.padToWidth(String.valueOf(c.getString(c.getColumnIndex("Amount"))),5," ",true));
							t=c.getString(c.getColumnIndex("TSMName"));
							if(t==null)t="";
							if(t.length()>0)PrinterSocket.sendLine("要求:"+t);
							// Marked right after its text is sent, before the whole ticket is
							// finished, so a later exception leaves the line marked.
							dbHelper.updateOrderItemText(c.getInt(c.getColumnIndex("KTMID")), "是");
							
						}
					}
				}
				PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));	
				PrinterSocket.sendLine("示例软件  POS餐饮、无线点菜");
				PrinterSocket.sendLine("www.pos-demo.example 400-000-000");
				
				// The timestamp line and the dot lines are sent before the raw bytes of cmd_cut
				// are written.
				PrinterSocket.sendLine("."+dateFormat.format(new Date()));
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				byte[] cmd_cut = { 29, 86, 49 };
				PrinterSocket.write(cmd_cut, cmd_cut.length);
				// Blocks the calling thread for one second before the socket is closed.
				Thread.sleep(1000);
				PrinterSocket.disconnect();
				return;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			PrinterSocket.disconnect();
		}
		// Reached when the printer does not connect or any step throws; the retry button hands off
		// to PendingItemsRetryListener.
		AlertDialog.Builder builder = loginform.buildAlertDialog(this,"打印失败", "本次打印失败，是否要重试？\n打印机IP:"+printerIP);
		builder.setPositiveButton("重试", new PendingItemsRetryListener(this))
		.setNegativeButton("取消", new NoopDialogListener(this))

		.show();
	}
	
	/**
	 * printType 1 prints an order ticket for one dish; 0 prints a return notice. The printer
	 * address comes from TEXT_EMU1 of the category in PendingCategoryNo, not from any argument.
	 * The local printerIP hides the field of the same name. Returns false only when the print
	 * failed; a category without a printer address counts as done.
	 */
	boolean printDishTicket(String dishName,float amount,int printType,String request)
	{
		String printerIP="";
		try{
			Cursor pCur=dbHelper.queryCategory(PendingCategoryNo);
			if(pCur.getCount()>0)
			{
				pCur.moveToFirst();
				printerIP=pCur.getString(pCur.getColumnIndex("TEXT_EMU1"));
				if(printerIP==null)printerIP="";				
			}
			pCur.close();
			// An address shorter than six characters, such as an empty TEXT_EMU1, counts as no
			// printer: nothing is sent and true is returned.
			if(printerIP.length()<6)return true;
			PrinterSocket.connect(printerIP,2000);
			if(PrinterSocket.isConnected())
			{
				// The title is an order ticket for printType 1 and a return notice for any other
				// value, but the body below treats only 0 as a return.
				PrinterSocket.sendLine(loginform.companyName+"\r\n"+((printType==1)?"点菜单":"退菜单"));
				
				String tableName="";
				Cursor tCur=dbHelper.queryShopTable(tableCode);
				if(tCur.getCount()>0)
				{
					tCur.moveToFirst();
					tableName=tCur.getString(tCur.getColumnIndex("TableName"));			
				}
				tCur.close();
				PrinterSocket.sendLine("桌位:"+tableCode+"("+tableName);
				PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));
				if(printType==0)
				{
					PrinterSocket.sendLine("本桌要求把\r\n菜品:"+dishName+"\r\n数量:"+amount+"\r\n退菜，请注意!");
				}else
				{
					PrinterSocket.sendLine(PrinterSocket.padToWidth("菜名",30," ",false)+PrinterSocket.padToWidth("数量",5," ",true));
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));	
					PrinterSocket.sendLine(PrinterSocket.padToWidth(dishName,30," ",false)+PrinterSocket.padToWidth(String.valueOf(amount),5," ",true));
					if(request.length()>0)PrinterSocket.sendLine("要求:"+request);
				}
				PrinterSocket.sendLine(PrinterSocket.padToWidth("-",36,"-",false));
				PrinterSocket.sendLine("示例软件  POS餐饮、无线点菜");
				PrinterSocket.sendLine("www.pos-demo.example 400-000-000");
				PrinterSocket.sendLine("."+dateFormat.format(new Date()));
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				PrinterSocket.sendLine(".");
				byte[] cmd_cut = { 29, 86, 49 };
				PrinterSocket.write(cmd_cut, cmd_cut.length);
				Thread.sleep(1000);
				PrinterSocket.disconnect();
				return true;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			PrinterSocket.disconnect();
		}
		// Only reached on failure. The arguments are kept in the Pending fields before the retry
		// dialog is shown; an order ticket's retry prints every line still pending instead.
		PendingName=dishName;
		PendingAmount=amount;
		PendingPrintType=printType;
		PendingRequest=request;
		AlertDialog.Builder builder = loginform.buildAlertDialog(this,"打印失败", "本次打印失败，是否要重试？");
		// An order ticket retries through PendingItemsRetryListener, a return notice through
		// DishTicketRetryListener; the dialog has no cancel button.
		builder.setPositiveButton("重试", printType==1?new PendingItemsRetryListener(this):new DishTicketRetryListener(this)).show();
		return false;
	}
	
	/**
	 * Prints every line of the current order whose PrintNow is empty. A line with no printer
	 * address is marked "无" and is never printed. loginform.printType 0 sends one ticket per dish; any other
	 * mode sends one combined ticket per distinct printer address. An exception shows a dialog
	 * with its text.
	 */
	static void printPendingItems(product_dc_list activity)
	{
		try{
			// Reopens the shared helper if onDestroy of another screen or this one has closed it.
			if(activity.dbHelper.getReadableDatabase().isOpen()==false)activity.dbHelper.openDatabase();
			Cursor c=activity.dbHelper.queryOrderItemDetails(activity.ktid);
			if(loginform.printType==0)
			{
				// one ticket per dish, sent to the printer of its category
				for(int i=0;i<c.getCount();i++)
				{
					c.moveToPosition(i);
					String t=c.getString(c.getColumnIndex("PrintNow"));
					if(t==null)t="";
					if(t.length()<=0)
					{
						t=c.getString(c.getColumnIndex("PrintIpAddress"));
						if(t==null)t="";
						if(t.trim().length()<=0)
						{
							activity.dbHelper.updateOrderItemText(c.getInt(c.getColumnIndex("KTMID")), "无");
						}else
						{
							// The dish name and category come from the product table, not from the
							// order line; when the product is missing, prodName stays empty and
							// PendingCategoryNo keeps its previous value.
							String prodNo=c.getString(c.getColumnIndex("ProdNO"));
							float amount=c.getFloat(c.getColumnIndex("Amount"));
							String prodName="";
							String request="";
							Cursor pCur=activity.dbHelper.queryProduct(prodNo);
							if(pCur.getCount()>0)
							{
								pCur.moveToFirst();
								prodName=pCur.getString(pCur.getColumnIndex("ProdName"));
								// Must be set before printDishTicket is called, since that method
								// reads its printer address from this field.
								activity.PendingCategoryNo=pCur.getString(pCur.getColumnIndex("CategoryNO"));
								request=c.getString(c.getColumnIndex("TSMName"));
								if(request==null)request="";
							}
							pCur.close();
							// The line is marked "是" unless the print failed; a failed line stays
							// pending for the retry or the next order.
							if(activity.printDishTicket(prodName,amount,1,request))
								activity.dbHelper.updateOrderItemText(c.getInt(c.getColumnIndex("KTMID")), "是");
						}
					}
				}
				c.close();
				return;
			}
			// collect the distinct printer addresses as "@@ip1@@ip2@@"
			int count=0;
			// Example: pending lines with addresses addr1, addr2, addr1 give ips
			// "@@addr1@@addr2@@" and count 2; the indexOf test on "@@"+ip+"@@" drops the
			// duplicate.
			String ips="@@";
			for(int i=0;i<c.getCount();i++)
			{
				c.moveToPosition(i);
				String t=c.getString(c.getColumnIndex("PrintNow"));
				if(t==null)t="";
				if(t.length()<=0)
				{
					t=c.getString(c.getColumnIndex("PrintIpAddress"));
					if(t==null)t="";
					String ip=t.trim();
					if(ip.length()<=0)
					{
						activity.dbHelper.updateOrderItemText(c.getInt(c.getColumnIndex("KTMID")), "无");
					}else if(ips.indexOf("@@"+ip+"@@")==-1)
					{
						ips=ips+ip+"@@";
						count++;
					}
				}
			}
			Log.d("打印机", ips);
			// Longer than the starting "@@" only when at least one address was added.
			if(ips.length()>2)
			{
				String[] printers=new String[count];
				// Splitting "@@addr1@@addr2@@" yields "", "addr1", "addr2"; the length test below
				// drops the leading empty part, and split drops trailing empties.
				String[] parts=ips.split("@@");
				int n=0;
				for(int j=0;j<parts.length;j++)
				{
					if(parts[j].trim().length()>3)
					{
						printers[n]=parts[j];
						n++;
					}
				}
				for(int j=0;j<printers.length;j++)
				{
					activity.printerIP=printers[j].trim();
					// The same cursor c is passed to every call; each call moves through all of
					// its rows and prints only those for the current address.
					activity.printOrderTicket(c);
				}
			}
			c.close();
		}catch(Exception e)
		{
			e.printStackTrace();
			// Any exception in either mode ends in a dialog showing the exception text, with a
			// single confirm button.
			AlertDialog.Builder builder = loginform.buildAlertDialog(activity,"打印失败", e.toString());
			builder.setPositiveButton("确定", new EmptyDialogListener(activity)).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request or result code, so the list is re-queried whenever the add-dish
		// screen closes.
		refreshList();
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//橫向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//全屏
		requestWindowFeature(android.view. Window .FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.main);
		Intent i=getIntent();
		
		tableCode=i.getStringExtra("TableCode");
		ktid=i.getIntExtra("KTID", 0);
		try{
			// Defaults to 0, the editable order list.
			isOnlyShow=i.getIntExtra("ISONLYSHOW", 0);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		dbHelper=SyncThread.sharedDbHelper;
		
		// Opens the shared database if it is closed, since onDestroy may have closed it earlier.
		if(dbHelper.getReadableDatabase().isOpen()==false)dbHelper.openDatabase();
		
		
		try{
			if(dishCursor!=null)dishCursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		dishCursor=dbHelper.queryOrderItemDetails(ktid);
		
		//产生自定义的listview 
		listView = (ListView) findViewById(R.id.listView_tablelist);               
        listAdapter = new TableListAdapter(this); 
        listView.setAdapter(listAdapter);
		
        //监听记录菜单
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        listView.setOnItemSelectedListener(new ProductSelectionListener(this));
        
        LinearLayout ll=(LinearLayout)findViewById(R.id.linearLayout_main_addprod);
        ll.setVisibility(View.VISIBLE);
        Button btn=(Button)findViewById(R.id.button_table_change);
        btn.setText("修改数量");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new ProductEditClickListener(this));
        btn=(Button)findViewById(R.id.button_table_delete);
        btn.setText("删除");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new ProductDeleteClickListener(this));
        btn=(Button)findViewById(R.id.button_table_addproduct);
        btn.setText("下单");
        btn.setOnClickListener(new ProductOrderClickListener(this));
        btn=(Button)findViewById(R.id.button_table_return);
        btn.setOnClickListener(new ProductListCloseListener(this));
        btn=(Button)findViewById(R.id.button_table_addproduct);
        btn.setTextSize(loginform.fontSize);
        btn=(Button)findViewById(R.id.button_table_change);
        btn.setTextSize(loginform.fontSize);
        btn=(Button)findViewById(R.id.button_table_delete);
        btn.setTextSize(loginform.fontSize);
        btn=(Button)findViewById(R.id.button_table_return);
        btn.setTextSize(loginform.fontSize);
        
        btn=(Button)findViewById(R.id.button_table_addproduct);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
        btn=(Button)findViewById(R.id.button_table_change);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
        btn=(Button)findViewById(R.id.button_table_delete);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
        btn=(Button)findViewById(R.id.button_table_return);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,loginform.buttonHeight,1));
        
        
        // Outside "结帐" mode only the delete and return buttons stay visible.
        if(!loginform.loginMode.equals("结帐"))
        {
        	btn=(Button)findViewById(R.id.button_table_addproduct);
            btn.setVisibility(View.GONE);
            btn=(Button)findViewById(R.id.button_table_change);
            btn.setVisibility(View.GONE);
        }
        
        TextView tv=(TextView)findViewById(R.id.textView_main_title);
        if(isOnlyShow!=1)tv.setText("已点菜列表");
        	else tv.setText("消费列表");
        
        tv=(TextView)findViewById(R.id.textView_main_name);
        tv.setText("菜名");
        tv.setBackgroundColor(Color.DKGRAY);
        
        listWidth=loginform.screenWidth;
        int lsp=isOnlyShow==0?100:0;
        // Example: screen width 1280 in the editable list gives a name column of 1280-200-100 =
        // 980; the 100 leaves room for the print column added below, and in the read-only list the
        // width is 1080.
        tv.setLayoutParams(new LinearLayout.LayoutParams(listWidth-200-lsp,LayoutParams.FILL_PARENT));
        
        tv=(TextView)findViewById(R.id.textView_main_Amount);
        tv.setText("数量");
        tv.setBackgroundColor(Color.DKGRAY);
        tv=(TextView)findViewById(R.id.textView_main_allmoney);
        tv.setText("金额");
        tv.setBackgroundColor(Color.DKGRAY);
        
        LinearLayout lll=(LinearLayout)findViewById(R.id.linearLayout_main_list_tital);
        
    	if(isOnlyShow==1)
    	{
    		TextView ttv = new TextView(ll.getContext());
    		ttv.setLayoutParams(new LinearLayout.LayoutParams(300,LayoutParams.FILL_PARENT,1));
    		ttv.setText("");
    		// In the read-only list a spacer is added at the start of the button row before the
    		// three action buttons are removed from it.
    		ll.addView(ttv,0);
    		btn=(Button)findViewById(R.id.button_table_addproduct);
    		ll.removeView(btn);
    		btn=(Button)findViewById(R.id.button_table_change);
    		ll.removeView(btn);
    		btn=(Button)findViewById(R.id.button_table_delete);
    		ll.removeView(btn);
    	}else{
    		TextView ttv = new TextView(lll.getContext());
    		ttv.setText("下单打印");
    		ttv.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.FILL_PARENT));
    		ttv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		ttv.setBackgroundColor(Color.DKGRAY);
    		ttv.setTextColor(tv.getTextColors());
    		// Inserted at index 3, directly after the name, amount and money headers when those
    		// are the first three children.
    		lll.addView(ttv,3);
    	}
    	
    	TextView ttv = new TextView(lll.getContext());
		ttv.setText("备注");
		ttv.setLayoutParams(new LinearLayout.LayoutParams(150,LayoutParams.FILL_PARENT));
		ttv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		ttv.setBackgroundColor(Color.DKGRAY);
		ttv.setTextColor(tv.getTextColors());
		// The remarks header is always added last, after any column inserted above.
		lll.addView(ttv,lll.getChildCount());
    	
    	if(loginform.screenWidth>1000)
	    {
    		ll=(LinearLayout)findViewById(R.id.linearLayout_title);
	    	ll.setBackgroundResource(R.drawable.title2_1280);
	    }
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add("加菜");
		menu.add("返回");
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 响应每个菜单项单击事件
		
		 if (item.getTitle() == "返回") {
			 product_dc_list.this.finish(); 
		 }else
		 if (item.getTitle() == "加菜") {
			 //再新增一个視窗
			 Intent i=new Intent(getApplicationContext(), table_dc_addproduct.class);
			 i.putExtra("TableCode", tableCode);
			 i.putExtra("KTID", ktid);
			 // Request code 0; onActivityResult refreshes regardless of the result.
			 startActivityForResult(i,0);
		 }
		return true;
	}
	
	@Override
	public void onDestroy() {
		// 关闭数据库
		try{
			// Wrapped in try because dishCursor can be null or already closed.
			dishCursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		try{
			// Closes the helper taken from SyncThread.sharedDbHelper, the same object other
			// readers of that field hold; refreshList and printPendingItems reopen it when they
			// find it closed.
			if(dbHelper.getReadableDatabase().isOpen()==true) dbHelper.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
}
