/*
 * First step of deleting a product on product_info_list. It checks the activity's selectedPosition
 * and either shows a toast or opens a confirm dialog. That dialog's positive button,
 * ProductInfoDeleteConfirmListener, reads productListActivity back from this object, which is why
 * the field is package-visible.
 */
package com.DalteTix;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class ProductInfoDeleteClickListener implements OnClickListener {
	
	final product_info_list productListActivity;

	ProductInfoDeleteClickListener(product_info_list activity) {
		this.productListActivity = activity;
	}

	@Override
	public final void onClick(View v) {		
		
		// -1 means no row is selected. Deletion only goes ahead through the confirmation dialog.
		if (this.productListActivity.selectedPosition == -1)
		{
			Toast.makeText(this.productListActivity, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();

		}
		else
		{	
			loginform.buildAlertDialog(this.productListActivity,"提示","您是否真的要删除选中的项?")
			.setPositiveButton("确定", new ProductInfoDeleteConfirmListener(this)).show();
		}
	}
}
