/*
 * Reprints the selected report order as a receipt on the network bill printer. After three guards
 * (a row is selected, it is not a total row, a printer address is set), it loads the order's item
 * lines and connects through PrinterSocket. It then sends a header, one line per item, the totals
 * from the report cursor and a footer, followed by the cut command, and disconnects.
 */
package com.DalteTix;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import app.net.PrinterSocket;

import java.util.Date;

final class ReprintClickListener implements View.OnClickListener {
	private report_search_list report;

	ReprintClickListener(report_search_list reportSearchList) {
		report = reportSearchList;
	}

	public final void onClick(View view) {
		// -1 means no row is selected; ReportItemClickListener and ReportItemSelectedListener set
		// this value.
		if (report.selectedPosition == -1) {
			Toast.makeText(report, "您没有选中要重打印的项", Toast.LENGTH_SHORT).show();
			return;
		}
		report.cursor.moveToPosition(report.selectedPosition);
		// Rows with a negative KTID are total rows, which have no single order to print.
		if (report.cursor.getInt(report.cursor
				.getColumnIndex("KTID")) < 0) {
			Toast.makeText(report, "合计行，不能操作",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A printer address shorter than five characters counts as unset.
		if (PrinterSocket.ip.length() < 5) {
			Toast.makeText(report, "您没有设置帐单打印机",
					Toast.LENGTH_SHORT).show();
			return;
		}
		int ktid = report.cursor
				.getInt(report.cursor.getColumnIndex("KTID"));
		Cursor cur = null;
		try {
			cur = report.dbHelper.queryOrderItemDetails(ktid);
			String b;
			// If the order has no item rows, nothing is printed and no message appears.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				PrinterSocket.connectDefault();
				if (PrinterSocket.isConnected()) {
					//打印
					PrinterSocket.sendLine(loginform.companyName + "\r\n结算单");
					PrinterSocket.sendLine("桌位:" + report.cursor.getString(report.cursor.getColumnIndex("TableNO")) + "("
							+ report.cursor.getString(report.cursor.getColumnIndex("TableName"))+ ")");
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					// Column widths 18 + 5 + 12 give 35 characters, one less than the 36-character
					// dashed rule; each item line uses the same widths so the columns line up.
					b = PrinterSocket.padToWidth("菜名", 18, " ", false)
								+ PrinterSocket.padToWidth("数量", 5, " ", true)
								+ PrinterSocket.padToWidth("金额", 12, " ", true);
					PrinterSocket.sendLine(b);
					for (int i=0;i<cur.getCount();i++) {
						cur.moveToPosition(i);
						b = PrinterSocket.padToWidth(cur.getString(cur.getColumnIndex("ProdName")), 18, " ", false)
									+ PrinterSocket.padToWidth(String.valueOf(cur.getFloat(cur.getColumnIndex("Amount"))), 5, " ", true)
									+ PrinterSocket.padToWidth(String.valueOf(cur.getFloat(cur.getColumnIndex("AllMoneyTwo"))), 12, " ", true);
						PrinterSocket.sendLine(b);
					}
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					PrinterSocket.sendLine("合计金额:" + String.valueOf(report.cursor.getFloat(report.cursor.getColumnIndex("Allmoney"))));
					PrinterSocket.sendLine("应收金额:" + String.valueOf(report.cursor.getFloat(report.cursor.getColumnIndex("Money_EMU2"))));
					PrinterSocket.sendLine("收取现金:" + String.valueOf(report.cursor.getFloat(report.cursor.getColumnIndex("CashMoney"))));
					PrinterSocket.sendLine("刷卡金额:" + String.valueOf(report.cursor.getFloat(report.cursor.getColumnIndex("BankMoney"))));
					PrinterSocket.sendLine(PrinterSocket.padToWidth("-", 36, "-", false));
					
					PrinterSocket.sendLine("示例公司  POS餐饮、无线点菜");
					PrinterSocket.sendLine("www.pos-vendor.example 400-000-000");
					PrinterSocket.sendLine("补打" + report.dateTimeFormat.format(new Date()));
					
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					PrinterSocket.sendLine(".");
					//发送切纸命令
					byte[] cmd = new byte[]{0x1d,0x56,49};
					PrinterSocket.write(cmd, cmd.length);

					Thread.sleep(1000);
					PrinterSocket.disconnect();
				} else {
					Toast.makeText(report, "打印机连接失败", Toast.LENGTH_SHORT).show();
				}
			}
			cur.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			PrinterSocket.disconnect();
			if (cur != null) cur.close();
			Toast.makeText(report, "打印失败:" + e1.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
