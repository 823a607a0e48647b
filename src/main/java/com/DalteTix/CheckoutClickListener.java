/*
 * Handles the checkout button on the order screen for the table in activity.ktId. A ktId of zero
 * or below only shows a warning. In checkout login mode, every item row must have a non-empty
 * PrintNow before the checkout screen opens. In any other mode, the items are built into a
 * fixed-width text request, sent over TCP, and removed locally when the reply reports success; the
 * reply is then shown in a message screen.
 */
package com.DalteTix;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import app.net.PrinterSocket;
import app.net.TcpClient;

/**
 * 结帐按钮事件监听器
 */
final class CheckoutClickListener implements View.OnClickListener
{
    /**
     * The owning order screen. Each click reads its ktId, tableCode, dbHelper and date formats.
     */
    private table_dc_operation activity;

    CheckoutClickListener(table_dc_operation activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // A ktId of zero or less means no order exists for this table yet, so neither path runs.
        if (activity.ktId <= 0)
            Toast.makeText(activity, "还没有点过菜，不能结帐", Toast.LENGTH_SHORT).show();
        else
        {
            // Only the login mode "结帐" may open checkout; any other mode sends the items to the
            // server instead.
            if (loginform.loginMode.equals("结帐"))
            {
                if (!activity.dbHelper.getReadableDatabase().isOpen())
                    activity.dbHelper.openDatabase();
                //判断是否所有品都已经下单,如果有一个菜没有则不允许结帐
                boolean printStatus = true;
                Cursor cursor = activity.dbHelper.queryOrderItemDetails(activity.ktId);
                // The scan stops at the first row whose PrintNow is null or empty. With no rows,
                // printStatus stays true, so checkout still opens.
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    String t = cursor.getString(cursor.getColumnIndex("PrintNow"));
                    if (t == null) t = "";
                    if (t.length() <= 0)
                    {
                        printStatus = false;
                        break;
                    }
                }
                cursor.close();
                if (!printStatus)
                    Toast.makeText(activity, "本桌还存在没有下单的菜品，不能继续操作！", Toast.LENGTH_SHORT).show();
                else
                {
                    Intent intent = new Intent(activity.getApplicationContext(), table_dc_jz.class);
                    intent.putExtra("TableCode", activity.tableCode);
                    intent.putExtra("KTID", activity.ktId);
                    activity.startActivityForResult(intent, 0);
                    return;
                }
            }
            else
            {
                //非结帐用户直接将点菜数据发往后台服务器
                if (!activity.dbHelper.getReadableDatabase().isOpen())
                    activity.dbHelper.openDatabase();
                String request = "DC";   //报文头
                request += "   " + loginform.loginName + "\r\n";  //用户账号 + 换行
                Cursor ls = null;
                try
                {
                    // The second line holds the table code in a width-7 field, blank fields of
                    // widths 10, 12 and 4, and the ktId in a width-8 field.
                    request += PrinterSocket.padToWidth(activity.tableCode, 7, " ", false) + PrinterSocket.padToWidth(" ", 10, " ", true) + PrinterSocket.padToWidth(" ", 12, " ", true) + PrinterSocket.padToWidth(" ", 4, " ", true) + PrinterSocket.padToWidth(String.valueOf(activity.ktId), 8, " ", true) + "\r\n";
                    ls = activity.dbHelper.queryOrderItemDetails(activity.ktId);
                    if (ls.getCount() > 0)
                    {
                        //逐条写入点菜明细
                        for (int i = 0; i < ls.getCount(); i++)
                        {
                            ls.moveToPosition(i);
                            String tsmName = ls.getString(ls.getColumnIndex("TSMName"));
                            if (tsmName == null) tsmName = "";
                            // Each item becomes one line: the table code, ProdNO padded with '0'
                            // to width 5, and Amount as float text in width 4 (an amount of 2
                            // becomes "2.0"). Then come fixed blank and zero fields, and AddDate
                            // parsed with mBilDate and re-formatted with mSDFormat. The line ends
                            // with "@\t" and TSMName in width 12. A date that fails to parse
                            // throws into the catch below, so nothing is sent.
                            request += PrinterSocket.padToWidth(activity.tableCode, 7, " ", false) + " " + PrinterSocket.padToWidth(ls.getString(ls.getColumnIndex("ProdNO")), 5, "0", true) + " " + PrinterSocket.padToWidth(String.valueOf(ls.getFloat(ls.getColumnIndex("Amount"))), 4, " ", true) + " " +
                            PrinterSocket.padToWidth(" ", 12, " ", true) + " " + "  " + " " + "0" + " " + activity.mSDFormat.format(activity.mBilDate.parse(ls.getString(ls.getColumnIndex("AddDate")))) + " " + "    " + " " + "0" + "@\t" +
                            PrinterSocket.padToWidth(tsmName, 12, " ", true) + "\r\n";
                        }
                    }
                    ls.close();
                    //连接后台服务器
                    TcpClient.connect3();
                    // If the connection fails, the request is not sent and the local order rows
                    // stay untouched.
                    if (TcpClient.isConnected())
                    {
                        // Local rows are deleted only when the reply contains "点菜成功", so a
                        // rejected send keeps the items for another try.
                        String recv = TcpClient.sendAndReceive("PTCOMPUTERDC", request, true, 1000);
                        if (recv.indexOf("点菜成功") != -1)
                        {
                            activity.dbHelper.deleteOrder(activity.ktId);
                        }
                        TcpClient.disconnect();
                        //显示回复信息
                        Intent intent = new Intent(activity.getApplicationContext(), showallmessageclass.class);
                        // The reply text is shown whether it reports success or not.
                        intent.putExtra("SHOWMSG", recv);
                        activity.startActivityForResult(intent, 0);
                    }
                    else
                        Toast.makeText(activity, "网络连接失败!", Toast.LENGTH_SHORT).show();
                }
                catch (Exception ex)
                {
                    // Any failure here is logged and shown to the user.
                    ex.printStackTrace();
                    // Closes the cursor when the failure happened before or during the item loop.
                    if (ls != null) ls.close();
                    Toast.makeText(activity, "点菜发送失败:" + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
