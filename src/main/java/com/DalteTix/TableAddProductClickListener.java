/*
 * Opens the add-product screen for the table in table_dc_operation, passing that activity's
 * TableCode and KTID. The result comes back to that activity under request code 0.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class TableAddProductClickListener implements View.OnClickListener {
	private table_dc_operation operation;

    TableAddProductClickListener(table_dc_operation operation) {
		this.operation = operation;
	}

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.operation.getApplicationContext(), table_dc_addproduct.class);
        intent.putExtra("TableCode", this.operation.tableCode);
        intent.putExtra("KTID", this.operation.ktId);
        this.operation.startActivityForResult(intent, 0);
    }
}
