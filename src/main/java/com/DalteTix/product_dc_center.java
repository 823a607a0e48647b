/*
 * Screen for ordering one product for a table, or for changing the quantity of an item already
 * ordered, working on the database helper shared through SyncThread. onCreate resolves the table,
 * the order id and, in edit mode, the item id from the intent. It then shows the product's name,
 * price, memo and picture. submitAmount, given the activity, validates the quantity and adds or
 * updates the order item, creating the order first when none exists. In the 结帐 login mode it then
 * calls printOrder, which sends a slip to the category's printer or offers a retry through a
 * dialog.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.net.PrinterSocket;
import app.net.SyncThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class product_dc_center extends Activity{
	
	/**
	 * Product row shown on screen; it stays open until onDestroy and is closed before being
	 * replaced.
	 */
	private Cursor productCursor;
    TextView productNameView;
	private TextView priceView;
    EditText amountEdit;
	EditText memoEdit;
	DcDatabaseHelper dbHelper = null;
	
    /**
     * Defaults to 001 but is overwritten by the TableCode extra in onCreate.
     */
    String tableCode = "001";
    /**
     * Order id: -1 before onCreate reads it, at or below 0 when the table has no order yet, which
     * makes submitAmount create one.
     */
    int ktId = -1;
    /**
     * Positive only when editing an existing order item; 0 means a new item is added.
     */
    int ktmId = 0;
	String prodNo = "";
	/**
	 * Price from the Price extra, saved with a new item; the displayed price comes from the
	 * product row instead.
	 */
	float price = 0; 
	String pendingName = "";
	private String categoryNo = "";
	/**
	 * Read from ISHAVEPRINT only in edit mode; 0 makes printOrder finish without printing.
	 */
	private int printEnabled = 0; 
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Set by printOrder when printing fails, together with pendingName, before the retry dialog is
	 * shown.
	 */
	float pendingNewAmount = 0, pendingOldAmount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.addproduct_center);
		// Uses the helper shared through SyncThread, reopening its database when it is closed.
		dbHelper = SyncThread.sharedDbHelper;
		if (!dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.openDatabase();
		}
		Intent intent = getIntent();
		tableCode = intent.getStringExtra("TableCode");
		if (ktId == -1) {
			// A missing or non-positive KTID extra (default 0) falls back to the first unpaid
			// order of the table; if there is none, ktId stays 0.
			ktId = intent.getIntExtra("KTID", 0);
	    	if (ktId <= 0) {
	    		Cursor miniCursor = dbHelper.queryUnpaidOrderByTable(tableCode);
	    		if (miniCursor.getCount() > 0) {
	    			miniCursor.moveToFirst();
	    			ktId = miniCursor.getInt(miniCursor.getColumnIndex("KTID"));
	    		}
	    		miniCursor.close();
	    	}
		}
		ktmId = intent.getIntExtra("KTMID", 0);				
		amountEdit = (EditText)this.findViewById(R.id.edittext_dc_amount);
		memoEdit = (EditText)this.findViewById(R.id.edittext_dc_memo);
		productNameView = (TextView) findViewById(R.id.textView_addproduct_center_prodname);
		priceView = (TextView) findViewById(R.id.textView_addproduct_center_price);
		if (ktmId > 0) {
			// Edit mode prefills the amount (default 1.0), the print flag and, from the stored
			// item's TSMName, the memo.
			amountEdit.setText(String.valueOf(intent.getFloatExtra("Amount", 1.0f)));
			try {
				this.printEnabled = intent.getIntExtra("ISHAVEPRINT", 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
        	Cursor miniCursor = dbHelper.getOrderItem(ktmId);
    		if (miniCursor.getCount() > 0) {
    			miniCursor.moveToFirst();
    			memoEdit.setText(miniCursor.getString(miniCursor.getColumnIndex("TSMName")));
    		}
			miniCursor.close();
		}
		prodNo = intent.getStringExtra("ProdNO");
		price = intent.getFloatExtra("Price", 0f);
	    try {
		    if (productCursor != null) {
		    	productCursor.close();
		    }
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	    productCursor = dbHelper.queryProduct(prodNo);
	    try {
	    	if (productCursor.getCount() > 0) {
	    		productCursor.moveToFirst();
	    		try {
	    			TextView textView = (TextView) findViewById(R.id.textView_dc_info_memo);
	    			textView.setTextSize(20);
					textView.setTextColor(Color.BLUE);
					textView.setText("菜品说明:\n" + productCursor.getString(productCursor.getColumnIndex("ProdMemo")));
	    		} catch (Exception ex) {
	    			ex.printStackTrace();
	    		}
	    		productNameView.setText(productCursor.getString(productCursor.getColumnIndex("ProdName")));
	    		// Shows the product price with its unit; for example, a Price of 12.5 and Units of
	    		// 份 display as 12.5/份.
	    		priceView.setText(String.valueOf(productCursor.getFloat(productCursor.getColumnIndex("Price"))) + "/"
	    				+ productCursor.getString(productCursor.getColumnIndex("Units")));
	    		// Category number saved for printOrder, which looks up the printer address by it.
	    		categoryNo = productCursor.getString(productCursor.getColumnIndex("CategoryNO"));
	    		productNameView.setTextColor(Color.RED);
				priceView.setTextColor(Color.RED);
				productNameView.setTextSize(30);
				priceView.setTextSize(30);
	    	}
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	    
	    ImageView image = (ImageView)findViewById(R.id.imageView_dc_product_image);
	    Bitmap bitmap = null;
	    // The image path is <sdCardPath>/DalteTix/IMG/<prodNo>.jpg. A missing or undecodable
	    // file falls back to R.drawable.em.
	    File file = new File(loginform.sdCardPath + "/" + "DalteTix/IMG/"
	    		+ prodNo + ".jpg");
	    if (file.exists()) {
	    	try {
	    		bitmap = BitmapFactory.decodeFile(file.getPath());
	    		if (bitmap != null) {
	    			image.setImageBitmap(bitmap);
	    		} else {
	    			image.setImageResource(R.drawable.em);
	    		}
	    	} catch (Exception ex) {
	    		ex.printStackTrace();
	    		image.setImageResource(R.drawable.em);
	    	}
	    } else {
	    	image.setImageResource(R.drawable.em);
	    }
		amountEdit.setOnKeyListener(new EnterKeyListener(this));
        Button acceptButton = (Button)findViewById(R.id.button_dc_enter);
        acceptButton.setOnClickListener(new AmountSubmitClickListener(this));
        Button closeButton = (Button)findViewById(R.id.button_dc_cancel);
        closeButton.setOnClickListener(new CloseButtonListener(this));
        acceptButton.setTextSize(loginform.fontSize);
        closeButton.setTextSize(loginform.fontSize);
        acceptButton.setLayoutParams(new TableRow.LayoutParams(150, loginform.buttonHeight, 1.0f));
        closeButton.setLayoutParams(new TableRow.LayoutParams(150, loginform.buttonHeight, 1.0f));
        if (loginform.screenWidth > 1000) {
        	try {
        		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
        		// On screens wider than 1000 pixels the panel linearLayout1 is fixed at 250 pixels
        		// wide.
        		layout.setLayoutParams(new LinearLayout.LayoutParams(250, LinearLayout.LayoutParams.FILL_PARENT, 0F));
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each close has its own try block, so a failure closing the cursor still lets the
		// database be closed.
		try {
			this.productCursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (dbHelper.getReadableDatabase().isOpen()) {
				dbHelper.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void submitAmount(product_dc_center form) {
		float amount;
		try {
			// Text that does not parse counts as 0, so "abc", "0" and "-2" all show the toast and
			// reset the field to 1.
			amount = Float.parseFloat(form.amountEdit.getText().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			amount = 0;
		}
		if (amount <= 0) {
			Toast.makeText(form, "请输入正确的数量", Toast.LENGTH_SHORT).show();
			form.amountEdit.setText("1");
		} else if (form.ktmId <= 0) {//新增
			// Creates the order for the table under the logged-in user's name when none was found;
			// a result still at or below 0 shows an error toast and keeps the screen open.
			if (form.ktId <= 0) {
				form.ktId = form.dbHelper.createOrder(form.tableCode, loginform.loginName, "");
			}
			if (form.ktId <= 0) {
				Toast.makeText(form, "台号新建单出错", Toast.LENGTH_SHORT).show();
			} else {
				// Stores the intent price, not the product row's, together with the trimmed memo.
				form.dbHelper.addOrderItem(form.ktId, form.prodNo, amount, form.price,
						"", form.memoEdit.getText().toString().trim());
				// Only the "结帐" loginform.loginMode goes through printOrder. Any other mode finishes at
				// once.
				if (loginform.loginMode.equals("结帐")) {
					// Passing 0 as the old amount makes printOrder finish at its first check
					// without printing.
					form.printOrder(form.productNameView.getText().toString().trim(), amount, 0);
				} else {
					form.finish();
				}
			}
		} else {//修改
			// Reads the stored amount before overwriting it so the slip can show the change, for
			// example from 2.0 to 3.0; a missing row gives 0.
			Cursor miniCursor = form.dbHelper.getOrderItem(form.ktmId);
			float oldAmount;
			if (miniCursor.getCount() > 0) {
				miniCursor.moveToFirst();
				oldAmount = miniCursor.getFloat(miniCursor.getColumnIndex("Amount"));
			} else {
				oldAmount = 0;
			}
			miniCursor.close();
			// The memo is bound through the ? placeholder, while the amount and item id are joined
			// into the SQL text.
			form.dbHelper.getWritableDatabase()
					.execSQL("Update DC_KTTableMX Set Amount=" + amount + ",TSMName=? Where KTMID=" + form.ktmId,
							new Object[]{form.memoEdit.getText().toString().trim()});
			if (loginform.loginMode.equals("结帐")) {
				form.printOrder(form.productNameView.getText().toString().trim(), amount, oldAmount);
			} else {
				form.finish();
			}
		}
	}

	/**
	 * The method finishes when printing is off, no printer address is set, or the slip is sent.
	 * On a failed connection or an exception, it keeps the values and offers a retry.
	 */
	final void printOrder(String productName, float newAmount, float oldAmount) {
    	// Finishes without printing when the old amount is 0 or less, as for every new item, and
    	// when the print flag is 0.
    	if (oldAmount <= 0 || printEnabled == 0) {
    		finish();
    		return;
    	}
    	try {
    		String printerIP = "";
    		Cursor miniCursor = dbHelper.queryCategory(categoryNo);
    		if (miniCursor.getCount() > 0) {
        		miniCursor.moveToFirst();
        		// The printer address is the TEXT_EMU1 column of the product's category; a null
        		// value or a missing category row leaves it empty.
        		printerIP = miniCursor.getString(miniCursor.getColumnIndex("TEXT_EMU1"));
        		if (printerIP == null) {
        			printerIP = "";
        		}
    		}
    		miniCursor.close();
    		// Addresses shorter than six characters, including empty ones, count as no printer and
    		// end the screen without printing.
    		if (printerIP.length() < 6) {
    			finish();
    			return;
    		}
    		PrinterSocket.connect(printerIP, 2000);
    		// If the connection fails, control falls through to the retry dialog below.
    		if (PrinterSocket.isConnected()) {
    			PrinterSocket.sendLine(loginform.companyName + "\r\n点菜单");
    			String tableName = "";
    			miniCursor = dbHelper.queryShopTable(tableCode);
    			if (miniCursor.getCount() > 0) {
    				miniCursor.moveToFirst();
    				tableName = miniCursor.getString(miniCursor.getColumnIndex("TableName"));
    			}
    			miniCursor.close();
    			// The table line shows the code and, after an opening parenthesis, the table name,
    			// which is empty when the table is not found.
    			PrinterSocket.sendLine("桌位:" + tableCode + "(" + tableName);
    		    PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
    		    if (oldAmount <= 0) {//新增
    		    	PrinterSocket.sendLine(PrinterSocket.padToWidth("菜名", 30, " ", false)
    		    			+ PrinterSocket.padToWidth("数量", 5, " ", true));
    		    	PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
    		    	PrinterSocket.sendLine(PrinterSocket.padToWidth(productName, 30, " ", false)
    		    			+ PrinterSocket.padToWidth(String.valueOf(newAmount), 5, " ", true));
    		    } else {//修改
    		    	// The change slip lists the product, old amount and new amount on separate
    		    	// lines, for example 数量由:2.0 then 修改为:3.0.
    		    	PrinterSocket.sendLine("本桌要求把菜品:" + productName + "\r\n数量由:" + oldAmount + "\r\n修改为:" + newAmount);
    		    }
    		    PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
    		    PrinterSocket.sendLine("示例公司  POS餐饮、无线点菜");
		    	PrinterSocket.sendLine("www.pos-vendor.example 400-000-000");
		    	// Print time in yyyy-MM-dd HH:mm:ss, prefixed with a dot, followed by four dot
		    	// lines before the cut command.
		    	PrinterSocket.sendLine("." + this.dateFormat.format(new Date()));
		    	PrinterSocket.sendLine(".");
    			PrinterSocket.sendLine(".");
    			PrinterSocket.sendLine(".");
    			PrinterSocket.sendLine(".");
    			// paper cut command
    			byte[] outStreamBuf = new byte[]{0x1D, 0x56, 0x31};
            	PrinterSocket.write(outStreamBuf, outStreamBuf.length);
    			Thread.sleep(1000);
    			PrinterSocket.disconnect();
    			// A successful send closes the screen and returns, so the pending fields and the
    			// dialog below are skipped.
    			finish();
    			return;
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	// These fields carry the slip values past this call, since the dialog listeners are built
    	// only with the activity.
    	pendingName = productName;
    	pendingNewAmount = newAmount;
    	pendingOldAmount = oldAmount;
    	loginform.buildAlertDialog(this, "打印失败", "本次打印失败，是否要重试？")
    		.setPositiveButton("重试", new ConfirmDialogListener(this))
    		.setNegativeButton("取消", new CancelDialogListener(this))
    		.show();
	}
	
}
