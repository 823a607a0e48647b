/*
 * Handles the delete button on the order item list. With no row selected it shows a toast,
 * otherwise it asks for confirmation and passes the deletion to OrderItemDeleteListener.
 */
package com.DalteTix;

import android.view.View;
import android.widget.Toast;

final class ProductDeleteClickListener implements View.OnClickListener {
	final product_dc_list activity;
	ProductDeleteClickListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		if(activity.selectedPosition==-1){
			Toast.makeText(activity, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();
		}else{
			loginform.buildAlertDialog(activity,"提示","您是否真的要删除选中的项?").setPositiveButton("确定", new OrderItemDeleteListener(this)).show();
		}
	}
}
