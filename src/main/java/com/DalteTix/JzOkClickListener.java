/*
 * Reads four amount fields from a table_dc_jz screen and writes them through dbHelper.updateOrder,
 * together with the activity's ktId, totalMoney and vipCardNo. It then hands the cash and card
 * amounts to printBill. Each field is parsed in its own try block, so one bad field never zeroes
 * the others.
 */
package com.DalteTix;

import android.view.View;

final class JzOkClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	JzOkClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * Settles the order with the cash, card, discount and receivable fields and the VIP card found
	 * by searchVipCard, then prints the bill. A field that cannot be parsed counts as 0.
	 */
	public final void onClick(View view) {
		float cash;
		try {
			// Trimming lets input with surrounding spaces parse. Empty text throws and falls into
			// the catch as 0.
			cash = Float.parseFloat(activity.cashInput.getText().toString().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			cash = 0;
		}
		float bank;
		try {
			bank = Float.parseFloat(activity.bankInput.getText().toString().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			bank = 0;
		}
		float discount;
		try {
			discount = Float.parseFloat(activity.discountInput.getText().toString().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			discount = 0;
		}
		float discountMoney;
		try {
			discountMoney = Float.parseFloat(activity.discountMoneyInput.getText().toString().trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			discountMoney = 0;
		}
		// TEXT_EMU1 of DC_KTTable holds the VIP code.
		activity.dbHelper.updateOrder(activity.ktId, cash, bank, activity.totalMoney, discount, discountMoney,
				activity.vipCardNo, "");
		table_dc_jz.printBill(activity, cash, bank);
	}

}
