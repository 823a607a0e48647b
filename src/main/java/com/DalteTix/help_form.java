/*
 * Help screen shown fullscreen in a fixed orientation, with no title bar. A red text block holding
 * product and contact details reacts to clicks through HelpTextClickListener. A WebView under it
 * loads the online help page.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

public class help_form extends Activity
{
	private TextView titleView;
	private WebView webView;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // requestWindowFeature must run before setContentView, or the framework throws, so the
        // window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.help_form);

        titleView = (TextView)findViewById(R.id.textView_help);
        titleView.setText("餐饮快车\n示例开发团队\n公司网址:http://www.company.example\n传真:000-00000000-00 个人电话:00000000000\n技术员:示例联系人   QQ:00000000");
        titleView.setTextColor(Color.RED);
        titleView.setOnClickListener(new HelpTextClickListener(this));
        //------------------------------------------
        webView = (WebView)findViewById(R.id.webView);
        // The page loads over the network, so the view stays blank without a connection.
        webView.loadUrl("http://www.company.example/help/android.htm");
    }
    
}
