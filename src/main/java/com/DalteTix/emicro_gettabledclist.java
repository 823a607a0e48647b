/*
 * Shows the dishes already ordered for one table and lets the user request that a dish be
 * returned. loadDishes asks the server for the table's bill over a short TCP connection, keeps the
 * dish lines in dishes and sets a new DishListAdapter on the list. requestReturnDish reads an
 * amount and a reason from the form held in view, sends a fixed-width return request, shows the
 * server's reply and reloads the bill.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import app.net.SyncThread;
import app.net.TcpClient;
import app.net.PrinterSocket;

public class emicro_gettabledclist extends Activity {
		
	/**
	 * One raw bill line per dish, read by DishListAdapter at fixed byte positions.
	 */
	String[] dishes;
	private ListView listView;
	DishListAdapter adapter;
	String tableCode = "";
	int screenWidth = 800;
	/**
	 * Index into dishes of the dish to return; -1 means none.
	 */
	int selectedIndex = -1;
        
	/**
	 * Holds the return-dish form that requestReturnDish reads its inputs from.
	 */
	View view;

	DcDatabaseHelper dbHelper = null;
        

	
	final void loadDishes() {
		// Each call opens its own connection and closes it at the end. If the connection fails,
		// the list is left as it was and no message is shown.
		TcpClient.connect3();
		if (TcpClient.isConnected()) {
    		String header = "ZDCX " + loginform.loginName + "\r\n";
    		// The request is a header line with the login name, followed by the table code.
    		String strTemp = TcpClient.sendAndReceive("PTCOMPUTERZDCXAN", header + tableCode, true, 1000);
    		// Line endings are normalized first: CRLF becomes LF, a lone CR is dropped, and each
    		// LF becomes "@@", so split yields one entry per line.
    		strTemp = strTemp.replace("\r\n", "\n").replace("\r", "").replace("\n", "@@");
    		// Without the marker text, dishes and the adapter keep their previous contents.
    		if (strTemp.indexOf("帐单如下") != - 1) {
    			String[] temp = strTemp.split("@@");
     			Log.d("返回", strTemp + " 长度" + temp.length);
    			// The first two lines and the last line are not dishes, so 6 lines give 3 dishes,
    			// temp[2] to temp[4]; 3 lines or fewer give none.
    			dishes = new String[Math.max(0, temp.length - 3)]; 
    			for (int i = 2; i < temp.length - 1; i++) {
    				dishes[i - 2] = temp[i];
    			}
    			adapter = new DishListAdapter(this);
    			listView.setAdapter(adapter);
    		}
			TcpClient.disconnect();
        }
	}

	static void requestReturnDish(emicro_gettabledclist activity) {
		// view must already hold the inflated form. Both inputs are looked up inside it.
		EditText amountInput = (EditText)((LinearLayout)activity.view.findViewById(R.id.linearLayout_selectmemo_amount))
				.findViewById(R.id.editText_inputnumber);
		float amount;
		try {
			amount = Float.parseFloat(amountInput.getText().toString().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			// Text that does not parse counts as 0, so it is rejected by the check below.
			amount = 0.0F;
		}
		if (amount <= 0.0F) {
			Toast.makeText(activity, "请输入正确的退菜数量!", Toast.LENGTH_SHORT).show();
		} else {
			Spinner memoSpinner = (Spinner)((LinearLayout)activity.view.findViewById(R.id.linearLayout_selectmemo_tc))
					.findViewById(R.id.spinner_selecttcmemo);
			if (memoSpinner.getAdapter().getCount() <= 0) {
				Toast.makeText(activity, "没有退菜说明信息!", Toast.LENGTH_SHORT).show();
			} else {
				String memo = memoSpinner.getSelectedItem().toString().trim();
				// The chosen item must have at least 3 characters. Its code is the part before the
				// first "@@", so "01@@text" gives "01".
				if (memo.length() < 3) {
					Toast.makeText(activity, "没有选择退菜说明信息!", Toast.LENGTH_SHORT).show();
				} else {
					String[] memoParts = memo.split("@@");
					String request = "TC   " + loginform.loginName + "\r\n";
					// Fixed-width request: table, dish code, amount, memo code
					try {
						// The table is padded to 7, the amount to 4, and the dish code is the
						// first 5 characters of the bill line. If this throws, nothing is sent.
						request = request + PrinterSocket.padToWidth(activity.tableCode, 7, " ", false) + " "
								+ activity.dishes[activity.selectedIndex].substring(0, 5)
								+ " " + "    " + PrinterSocket.padToWidth(String.valueOf(amount), 4, " ", false)
								+ " " + PrinterSocket.padToWidth(" ", 4, " ", false) + " " + "    "
								+ memoParts[0].trim();
					} catch (Exception ex) {
						ex.printStackTrace();
						Toast.makeText(activity, ex.toString(), Toast.LENGTH_SHORT).show();
						return;
					}
					// Nothing is sent if the request could not be built, since the catch above
					// returns first.
					TcpClient.connect3();
					if (TcpClient.isConnected()) {
						String[] lines = TcpClient.sendAndReceive("PTCOMPUTERTC", request, true, 1000).replace("\r", "").replace("\n", "@@")
								.split("@@");
						String message = "";
						for (int i = 1; i < lines.length; i++) {
							message = message + lines[i] + "  ";
						}
						TcpClient.disconnect();
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
						// The bill is fetched again so the list reflects the return.
						activity.loadDishes();
						return;
					}
					Toast.makeText(activity, "网络连接失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// The window feature must be requested before setContentView, which is why these calls
		// come first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main);
		
		// The table whose bill this screen shows. loadDishes sends it to the server.
		tableCode = getIntent().getStringExtra("TableCode");
		// The database helper is shared with SyncThread and is opened here if it is not open yet.
		dbHelper = SyncThread.sharedDbHelper;
		if(!dbHelper.getReadableDatabase().isOpen())
    		dbHelper.openDatabase();
		
		// The list must be found before loadDishes, which sets its adapter.
		listView = (ListView)findViewById(R.id.listView_tablelist);
		loadDishes();
	
		listView.setOnItemClickListener(new SelectItemListener(this));
		listView.setOnItemSelectedListener(new SelectionChangeListener(this));
		((LinearLayout)findViewById(R.id.linearLayout_main_addprod)).setVisibility(View.VISIBLE);
		
		// The main layout's buttons are reused here with new labels and handlers.
		Button rushTableButton = (Button)findViewById(R.id.button_table_change);
		rushTableButton.setText("整桌催菜");
		rushTableButton.setVisibility( View.VISIBLE );
		rushTableButton.setOnClickListener(new ZzccClickListener(this));
		Button returnDishButton = (Button)	findViewById(R.id.button_table_delete);
		returnDishButton.setText("要求退菜");
		returnDishButton.setVisibility( View.VISIBLE );
		returnDishButton.setOnClickListener(new ReturnDishClickListener(this));
		Button rushDishButton = (Button)		findViewById(R.id.button_table_addproduct);
		rushDishButton.setText("菜品催菜");
		rushDishButton.setOnClickListener(new CpccClickListener(this));
		Button closeButton = (Button)	findViewById(R.id.button_table_return);
		closeButton.setOnClickListener(new FinishClickListener(this));
		
		rushDishButton.setTextSize(loginform.fontSize);
		rushTableButton.setTextSize(loginform.fontSize);
		returnDishButton.setTextSize(loginform.fontSize);
		closeButton.setTextSize(loginform.fontSize);
		
		// A weight of 1 on every button shares the row width equally among the four buttons.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1);
		rushDishButton.setLayoutParams(params);
		rushTableButton.setLayoutParams(params);
		returnDishButton.setLayoutParams(params);
		closeButton.setLayoutParams(params);
		((TextView)findViewById(R.id.textView_main_title)).setText("已下单菜品列表");
		TextView v = (TextView)findViewById(R.id.textView_main_name);
		v.setText("菜名");
		// getView runs at layout time, after onCreate, so the adapter already sees this width even
		// though it was set after loadDishes.
		screenWidth = loginform.screenWidth;
		// The header widths match the row widths used in DishListAdapter, so titles sit above
		// their columns.
		params = new LinearLayout.LayoutParams(screenWidth - 250, LinearLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);
		v = (TextView)findViewById(R.id.textView_main_Amount);
		v.setText("单价");
		v = (TextView)findViewById(R.id.textView_main_allmoney);
		v.setText("金额");
		params = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		v.setLayoutParams(params);
		// Wide screens get a different title background.
		if(loginform.screenWidth>1000) 
    	{
    		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout_title);
			linearLayout.setBackgroundResource(R.drawable.title2_1280);
    	}	
	}
	@Override
	public void onDestroy() {
		try	{
			// Errors while closing the helper are only printed, so super.onDestroy still runs.
			if(dbHelper.getReadableDatabase().isOpen())
				dbHelper.close();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}
}
