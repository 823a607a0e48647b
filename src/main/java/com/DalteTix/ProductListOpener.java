/*
 * Click listener that opens product_info_list for a result with request code 0, so the
 * baseinfo_set_mainform given at construction can receive its reply.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class ProductListOpener
  implements View.OnClickListener
{
  private baseinfo_set_mainform mainForm;
  
  ProductListOpener(baseinfo_set_mainform form)
  {
    mainForm = form;
  }
  
  public final void onClick(View view)
  {
    Intent localIntent = new Intent(mainForm.getApplicationContext(), 
    		product_info_list.class);
    mainForm.startActivityForResult(localIntent, 0);
  }
  
}
