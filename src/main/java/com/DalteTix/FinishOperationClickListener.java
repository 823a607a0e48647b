/*
 * Click handler that ends the order operation screen by calling finish on its owning activity.
 */
package com.DalteTix;

import android.view.View;

final class FinishOperationClickListener implements View.OnClickListener
{
    private table_dc_operation owner;

    FinishOperationClickListener(table_dc_operation owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.finish();
    }
}
