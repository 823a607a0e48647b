/*
 * Performs a confirmed table change. The target table comes from the dialog's spinner and the
 * source table from the gallery cursor at selectedPosition. The server is asked first, and the
 * local database follows only after its success reply. The cursor must stay on the source row
 * until refreshList.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.PrinterSocket;
import app.net.TcpClient;

final class ChangeTableConfirmListener implements DialogInterface.OnClickListener {
	private ChangeTableClickListener owner;

	ChangeTableConfirmListener(ChangeTableClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        Spinner spinner = (Spinner) this.owner.gallery.rootView.findViewById(R.id.spinner_emicro_changetable);
        if (spinner.getCount() > 0) {
            String tableNo = spinner.getSelectedItem().toString().trim();
            // Keeps the text before the first "-----"; for example "A01-----x" gives "A01".
            tableNo = tableNo.substring(0, tableNo.indexOf("-----"));
            this.owner.gallery.cursor.moveToPosition(this.owner.gallery.selectedPosition);
            try {
                String requestStr = "HT   " + loginform.loginName + "\r\n";
                // The body is the HT line with the login name, then the source and target numbers,
                // each padded to width 7 and joined by a space.
                requestStr = (requestStr + PrinterSocket.padToWidth(this.owner.gallery.cursor.getString(this.owner.gallery.cursor.getColumnIndex("TableNO")), 7, " ", false)) + " " + PrinterSocket.padToWidth(tableNo, 7, " ", false);
                TcpClient.connect3();
                if (TcpClient.isConnected()) {
                    String retStr = TcpClient.sendAndReceive("PTCOMPUTERHT", requestStr, true, 1000);
                    // Any reply without this marker is shown and logged, and the local tables stay
                    // unchanged.
                    if (retStr.indexOf("已成功") != -1) {
                        this.owner.gallery.tableDao.updateTableState(this.owner.gallery.cursor.getString(this.owner.gallery.cursor.getColumnIndex("TableNO")), 0);
                        this.owner.gallery.tableDao.updateTableState(tableNo, 1);
                        // After the source becomes not open (0) and the target open (1), the
                        // source's open order rows (INT_EMU1=0) are relabelled with the target
                        // number.
                        this.owner.gallery.tableDao.getWritableDatabase().execSQL("Update DC_KTTable Set TableNO=? Where TableNO=? And INT_EMU1=0", new Object[]{tableNo, this.owner.gallery.cursor.getString(this.owner.gallery.cursor.getColumnIndex("TableNO"))});
                        this.owner.gallery.selectedPosition = -1;
                    } else {
                        Toast.makeText(this.owner.gallery, retStr, Toast.LENGTH_SHORT).show();
                        Log.d("换台", retStr);
                    }
                    TcpClient.disconnect();
                } else {
                    Toast.makeText(this.owner.gallery, "网络连接失败!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.owner.gallery, "开台失败，请检查服务器能讯", Toast.LENGTH_SHORT).show();
                // An exception skips the refresh, so the gallery keeps its old view.
                return;
            }
            this.owner.gallery.refreshList();
        }
    }
}
