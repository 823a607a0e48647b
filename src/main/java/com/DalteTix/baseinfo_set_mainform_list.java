/*
 * Landscape full-screen menu that lays out three icon grids and a return button. Each grid gets a
 * MainFormAdapter with index 0, 1 or 2 and its own item-click listener. The title arrays are kept
 * in fields so that listeners such as MenuItemClickListener can read them. All sizes come from
 * loginform's static screenWidth, iconHeight, fontSize and buttonHeight.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableRow;

public class baseinfo_set_mainform_list extends Activity {
	
	String mainTitles[];
	String settingMenuNames[];
	String queryMenuNames[];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features are set before setContentView, because Android throws if
		// requestWindowFeature is called after content has been added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.baseinfo_set_mainform_list);
		
		// Screens wider than 1000 pixels get the larger background drawable.
		if (loginform.screenWidth>1000){
			LinearLayout mainForm=(LinearLayout) this.findViewById(R.id.LinearLayout01);
			mainForm.setBackgroundResource(R.drawable.title2_1280);
		}
		mainTitles=new String[1];
		mainTitles[0]="界面信息配置";
		
		settingMenuNames=new String[6];
		settingMenuNames[0]="菜类信息设置";
		settingMenuNames[1]="菜品信息设置";
		settingMenuNames[2]="台位信息设置";
		settingMenuNames[3]="用户信息设置";
		settingMenuNames[4]="会员类型设置";
		settingMenuNames[5]="会员信息设置";
		
		queryMenuNames=new String[3];
		queryMenuNames[0]="报表信息查询";
		queryMenuNames[1]="菜类信息查询";
		queryMenuNames[2]="菜品信息查询";
		
		//主菜单
		
		GridView gridView=(GridView) this.findViewById(R.id.gridView3);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setColumnWidth(loginform.iconHeight);
		// The top grid is one row high: iconHeight plus 10.
		gridView.setLayoutParams(new TableRow.LayoutParams(loginform.screenWidth,loginform.iconHeight+10));
		gridView.setAdapter(new MainFormAdapter(this,0));
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		
		//系统设置菜单
		GridView gridView1=(GridView) this.findViewById(R.id.gridView1);
		gridView1.setHorizontalSpacing(1);
		gridView1.setVerticalSpacing(1);
		gridView1.setColumnWidth(loginform.iconHeight);
		// Columns are the number of iconHeight+5 cells that fit the width, and rows round up so
		// all six items fit. For example, width 800 and iconHeight 150 give 5 columns; 6/5 is 1, 5
		// is less than 6, so there are 2 rows and the height is 320. A width under iconHeight+5
		// gives zero columns, and the division throws.
		int colNumber=loginform.screenWidth/(loginform.iconHeight+5);
		int rowNumber=6/colNumber;
		if (colNumber*rowNumber<6) rowNumber=rowNumber+1;
		gridView1.setLayoutParams(new TableRow.LayoutParams(loginform.screenWidth,rowNumber*(loginform.iconHeight+10)));
		gridView1.setAdapter(new MainFormAdapter(this,1));
		gridView1.setOnItemClickListener(new SettingMenuClickListener(this));
		
		//查询功能
		GridView gridView2=(GridView) this.findViewById(R.id.gridView2);
		gridView2.setHorizontalSpacing(1);
		gridView2.setVerticalSpacing(1);
		gridView2.setColumnWidth(loginform.iconHeight);
		
		int colNumber2=loginform.screenWidth/(loginform.iconHeight+5);
		// The same rounding is applied to three items: with 5 columns, 3/5 is 0 and 0 is less than
		// 3, so the grid gets one row.
		int rowNumber2=3/colNumber2;
		if (colNumber2*rowNumber2<3) rowNumber2=rowNumber2+1;
		gridView2.setLayoutParams(new TableRow.LayoutParams(loginform.screenWidth,rowNumber2*(loginform.iconHeight+10)));
		gridView2.setAdapter(new MainFormAdapter(this,2));
		gridView2.setOnItemClickListener(new ReportMenuClickListener(this));
		
		
		Button cancelButton=(Button) this.findViewById(R.id.button_baseinfo_set_mainform_return);
		cancelButton.setOnClickListener(new FinishOnClickListener(this));
		cancelButton.setTextSize(loginform.fontSize);
		// The return button is a quarter of the screen width wide and buttonHeight tall, with
		// weight 0.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(loginform.screenWidth/4,loginform.buttonHeight,0);
		cancelButton.setLayoutParams(lp);
	}
	
}
