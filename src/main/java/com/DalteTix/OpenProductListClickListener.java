/*
 * Click handler that opens the product list for the current table. It passes the table code and
 * ktId as the TableCode and KTID extras and starts the screen for a result with request code 0.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * 打开商品列表界面的按钮事件监听器
 */
final class OpenProductListClickListener implements View.OnClickListener
{
    private table_dc_operation owner;

    OpenProductListClickListener(table_dc_operation owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(owner.getApplicationContext(), product_dc_list.class);
        intent.putExtra("TableCode", owner.tableCode);
        intent.putExtra("KTID", owner.ktId);
        owner.startActivityForResult(intent, 0);
    }
};
