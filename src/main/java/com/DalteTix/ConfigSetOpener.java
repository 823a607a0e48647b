/*
 * Click listener that starts the config_info_set activity from the application context of the
 * baseinfo_set_mainform it was built with, expecting no result back.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class ConfigSetOpener
  implements View.OnClickListener
{
  private baseinfo_set_mainform mainForm;
  
  ConfigSetOpener(baseinfo_set_mainform form)
  {
    mainForm = form;
  }
  
  public final void onClick(View view)
  {
    Intent localIntent = new Intent(mainForm.getApplicationContext(), 
    		config_info_set.class);
    mainForm.startActivity(localIntent);
  }
}
