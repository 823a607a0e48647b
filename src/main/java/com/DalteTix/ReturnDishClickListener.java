/*
 * Opens the return-dish dialog for the selected row. The emicro_select_tcmemo layout is inflated
 * into activity.view and its two labels are set to amount and reason. The reason spinner is filled
 * from queryTcMemos as TCNO@@TCMemo strings. The dialog gets confirm and cancel listeners built
 * with this object. With no row selected (selectedIndex -1), only a toast is shown.
 */
package com.DalteTix;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

final class ReturnDishClickListener implements View.OnClickListener {

	/**
	 * Not private, so the dialog listeners constructed with this object can reach the activity
	 * through it.
	 */
	final emicro_gettabledclist activity;

	ReturnDishClickListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.selectedIndex == -1)
			Toast.makeText(activity, "没有选中要退菜品!", Toast.LENGTH_SHORT).show();
		else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// The inflated layout is stored on activity.view rather than in a local; every lookup
			// below and the dialog's content use it.
			activity.view = ((LinearLayout) inflater.inflate(R.layout.emicro_select_tcmemo, null));

			LinearLayout linearLayout = (LinearLayout) this.activity.view.findViewById(R.id.linearLayout_selectmemo_amount);
			LinearLayout linearLayout2 = (LinearLayout) this.activity.view.findViewById(R.id.linearLayout_selectmemo_tc);
			((TextView) linearLayout.findViewById(R.id.textView_inputnumber)).setText("退菜数量:");
			((TextView) linearLayout2.findViewById(R.id.textView_selecttcmemo)).setText("退菜原因:");

			Spinner spinner = (Spinner) linearLayout2.findViewById(R.id.spinner_selecttcmemo);

			Cursor tcMemoCursor = activity.dbHelper.queryTcMemos();
			// The array is sized from the row count; zero rows give an empty spinner.
			String[] memos = new String[tcMemoCursor.getCount()];
			if (tcMemoCursor.getCount() > 0) {
				tcMemoCursor.moveToFirst();
				int i = 0;
				for (i = 0; i < tcMemoCursor.getCount(); i++) {
					tcMemoCursor.moveToPosition(i);
					// Each entry joins the two columns with @@. For example, TCNO 3 and TCMemo
					// cold give 3@@cold.
					memos[i] = tcMemoCursor.getString(tcMemoCursor.getColumnIndex("TCNO")) + "@@"
									+ tcMemoCursor.getString(tcMemoCursor.getColumnIndex("TCMemo"));
				}
			}
			// The cursor is closed once the strings are copied; the spinner holds only the array.
			tcMemoCursor.close();

			ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(
																											activity,
																											android.R.layout.simple_spinner_item,
																											memos);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerAdapter);

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setView(activity.view);
			// Both buttons get listeners built from this object.
			alertDialog.setPositiveButton("确定", new ReturnDishConfirmListener(this));

			alertDialog.setNegativeButton("取消", new ReturnCancelListener(this));
			alertDialog.show();
		}
	}

}
