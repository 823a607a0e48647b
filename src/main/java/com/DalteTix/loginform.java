/*
 * Runs the login screen. onCreate checks a stored last-run timestamp against the clock, reads the
 * mode marker file, and opens the shared and local databases. It then loads layout, printer and
 * server settings into static fields and, once per process, may start the database service and an
 * update downloader. login() checks the license day count and the typed fields, then either
 * verifies the user against the local user table in "结帐" mode or sends a "DL" request through
 * TcpClient in any other mode, opening Main_Form_gallery on success. Static fields carry settings
 * and the logged-in user, and the static helpers let listener classes act on the form.
 */
package com.DalteTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.net.PrinterSocket;
import app.net.SyncThread;
import app.net.TcpClient;
import app.net.UpdateDownloader;
import com.dalvarel.ConfigDbHelper;
import com.dalvarel.LicenseChecker;

public class loginform extends Activity {
	/**
	 * Layout sizes used by this screen's buttons, labels and rows; these defaults hold unless
	 * loadConfig finds a matching type-100 config row with a parsable value.
	 */
	public static float fontSize = 20;
	public static int buttonHeight = 80,iconSpacing = 10;
	public static float iconFontSize = 10;
	public static int iconWidth = 80, iconHeight = 100;
	/**
	 * Both flags must be true, together with the two fixed reset credentials, for login to rebuild
	 * the admin account instead of logging in; registerChecked is set through setRegisterChecked.
	 */
	boolean registerChecked = false, adminChecked = false;
	/**
	 * Filled by login on success; in "结帐" mode userName comes from the user row, in network mode
	 * it is the typed name.
	 */
	public static String loginName = "",userName = "";
	EditText passwordField;
	ConfigDbHelper loginDatabase = null;
	private DcDatabaseHelper appDatabase = null;
	private TextView companyNameView = null;
	public static String companyName = "",companyTelephone = "";
	/**
	 * Taken from the UserType column in "结帐" mode, or fixed at 6 after a network login.
	 */
	public static int userType;
	/**
	 * Every mode check compares against "结帐", so any other value, such as the "发送" set in
	 * onCreate, takes the network login path.
	 */
	public static String loginMode = "结帐";
	public static String pendingStatus = "";
	ProgressDialog progressDialog = null;
	public static String serverHost = "service.example";
	public static String pendingMessage = "";
	/**
	 * Set from config keys DCPRODUCTPRINTTYPE, DCPRODUCTSHOWMODE and MYPROGRAMRUNSERVER; runServer
	 * == 1 together with "结帐" mode decides whether databaseservice is started in onCreate and
	 * stopped in exitApplication.
	 */
	public static int printType = 0, showMode = 0, runServer = 0;
	/**
	 * Prefix for the two marker files that onCreate opens; it is not assigned anywhere in this
	 * class.
	 */
	public static String sdCardPath = null;
	/**
	 * Overwritten in onCreate from the default display before any layout sizing uses them.
	 */
	public static int screenWidth = 800, screenHeight = 480;
     
	/**
	 * Returns an unshown builder with title, icon and a "取消" negative button; the message is set
	 * only when messageInfo is non-empty, and each case gets a different listener class. Callers
	 * add a positive button and call show().
	 */
	public static AlertDialog.Builder buildAlertDialog(Context context,String subject,String messageInfo){
		 if(messageInfo.length()>0){
			return new AlertDialog.Builder(context).setTitle(subject).setIcon(R.drawable.ico_32).setMessage(messageInfo).setNegativeButton("取消", new NoOpClickListener());
		 }else{
			    return new AlertDialog.Builder(context).setTitle(subject).setIcon(R.drawable.ico_32).setNegativeButton("取消", new EmptyClickListener());
			}
	}

	//退出程序：结帐模式下运行服务端时先停止数据库服务
	static void exitApplication(loginform form){
		if((runServer == 1)&&(loginMode.equals("结帐"))){
			try{
				if(LicenseChecker.isVerified(form)){
					form.stopService(new Intent(form,databaseservice.class));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// onDestroy is called directly so the progress dialog is dismissed and both databases are
		// closed before the process is killed, because killProcess does not run the normal
		// lifecycle callbacks.
		form.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private void showToast(String s){
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
     private EditText userNameField;
     Handler updateHandler;  
      
     /**
      * Returns 1 when the ISHAVECHECKTYPE row (kind 10) holds "1" or when no row exists, and 0 for
      * any other value. onCreate writes "0" on first start, so afterwards the back key is
      * swallowed and menu items do nothing unless that row is changed to "1".
      */
     final int getCheckType(){       
       int l_i = 0;
       String s = "";
       Cursor l_cr = loginDatabase.queryConfig("ISHAVECHECKTYPE",10);
       if (l_cr.getCount() > 0){
           l_cr.moveToFirst();
           s = l_cr.getString(l_cr.getColumnIndex("Config_Word"));
           s = s.trim();
           l_cr.close();
           if(s.equals("1")){
              l_i = 1;
           }else{
          	  l_i = 0;
           }
       }else{
    	   l_cr.close();
    	   l_i = 1;
       }
       return l_i;
    }

    final void startRegisterActivity(){
    	Intent i = new Intent(getApplicationContext(),regsninputcompanlyname.class);
    	// Request code 1 makes onActivityResult run when the registration screen returns, which
    	// refreshes the company name label.
    	startActivityForResult(i,1);
    }
       
    /**
     * Copies each type-100 config row into the static field named by Config_Name; unknown names
     * leave il_config at -1 and match no case. Each parse is caught on its own, so one bad value
     * keeps its default and the loop goes on. For example, OKBUTTONHEIGHT "60" sets buttonHeight
     * to 60, while "6O" prints a NumberFormatException and leaves it at 80.
     */
    private void loadConfig(){
    	 // The shared helper may have been closed by an earlier onDestroy, so it is reopened
    	 // before querying.
    	 if(!appDatabase.getReadableDatabase().isOpen()) appDatabase.openDatabase();
    	 Cursor cr = appDatabase.querySysConfigByType(100);
		 if(cr.getCount() > 0){
			 cr.moveToFirst();
			 for(int il1=0;il1<cr.getCount();il1++){
				 cr.moveToPosition(il1);
				 int il_config = -1; 
				 String sConfig = cr.getString(cr.getColumnIndex("Config_Name"));
				 if(sConfig.equals("OKBUTTONFONTSIZE")){il_config = 0;}
				 if(sConfig.equals("OKBUTTONHEIGHT")){il_config = 1;}
				 if(sConfig.equals("MAINFORMICONSPACING")){il_config = 2;}
				 if(sConfig.equals("MAINFORMICONFONTSIZE")){il_config = 3;}
				 if(sConfig.equals("MAINFORMICONWIDTH")){il_config = 4;}
				 if(sConfig.equals("MAINFORMICONHEIGHT")){il_config = 5;}
				 if(sConfig.equals("DCPROGRAMCOMPANLYNAME")){il_config = 6;}
				 if(sConfig.equals("JZPRINTERSERVERIP")){il_config = 7;}
				 if(sConfig.equals("JZPRINTERSERVERPORT")){il_config = 8;}
				 if(sConfig.equals("DCPROGRAMCOMPANLYTEL")){il_config = 9;}
				 if(sConfig.equals("DCPRODUCTPRINTTYPE")){il_config = 10;}
				 if(sConfig.equals("DCPRODUCTSHOWMODE")){il_config = 11;}
				 if(sConfig.equals("MYPROGRAMRUNSERVER")){il_config = 12;}
				 switch(il_config){
				   case 0 :
					   try{ 
					      fontSize = Float.parseFloat(cr.getString(cr.getColumnIndex("Config_Word")));
					    }catch (Exception e) {
					      e.printStackTrace();
			            }
					   break;
				   case 1:
			           try{ 
			        	   buttonHeight = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
			    	    }catch (Exception e) {
			    	       e.printStackTrace();
			            } 
			    	   break;
				   case 2:
					   try{
				    	   iconSpacing = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
				       }catch (Exception e) {
	    	            e.printStackTrace();
	                   } 
	    		       break;
				   case 3 :
					   try{ 
					      iconFontSize = Float.parseFloat(cr.getString(cr.getColumnIndex("Config_Word")));
					    }catch (Exception e) {
					      e.printStackTrace();
			            }
					   break;
				   case 4 :
					   try{ 
						   iconWidth = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
					    }catch (Exception e) {
					      e.printStackTrace();
			            }
					   break;
				   case 5 :
					   try{ 
						   iconHeight = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
					    }catch (Exception e) {
					      e.printStackTrace();
			            }
					   break;
				   case 6 :
					   try{
						   companyName = cr.getString(cr.getColumnIndex("Config_Word"));
					   }catch (Exception e) {
	                      e.printStackTrace();
                       }
					   break;
				   case 7 :
					   try{
			    		   PrinterSocket.ip = cr.getString(cr.getColumnIndex("Config_Word"));
			    	   }catch (Exception e) {
                        e.printStackTrace();
                       }
			    	   break;
			       case 8 :
			    	   try{
			    		   PrinterSocket.port = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
			    	   }catch (Exception e) {
                          e.printStackTrace();
                       }
			    	   break;		
			       case 9 :
			    	   try{
			    		   companyTelephone = cr.getString(cr.getColumnIndex("Config_Word"));
			    	   }catch (Exception e) {
                          e.printStackTrace();
                       }
			    	   break;
			       case 10 :
			    	   try{
			    		   printType = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
			    	   }catch (Exception e) {
                          e.printStackTrace();
                       }
			    	   break;
			       case 11 :
			    	   try{
			    		   showMode = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
			    	   }catch (Exception e) {
                          e.printStackTrace();
                       }
			    	   break;
			       case 12 :
			    	   try{
			    		   runServer = Integer.parseInt(cr.getString(cr.getColumnIndex("Config_Word")));
			    	   }catch (Exception e) {
                          e.printStackTrace();
                       }
			    		   
			    		break;
				 }
			 }			 
		 }
		 cr.close();
		 // Only the first row of server config 1 is read, giving the host and port that
		 // TcpClient.connect3 uses in network mode.
		 cr = appDatabase.queryServerConfig(1);
		 if(cr.getCount() > 0){
			 if(cr.moveToFirst()){
				 TcpClient.host = cr.getString(cr.getColumnIndex("ServerIP"));
				 TcpClient.port = cr.getInt(cr.getColumnIndex("ServerPort"));
			 }
		 }
		 cr.close();
    }

    /**
     * Static so listener classes holding a form reference can set the private-package flag.
     */
    static void setRegisterChecked(loginform form){
    	form.registerChecked = true;
    }
     
    /**
     * Without a company name, registration starts at the company-name screen with a result, so
     * onActivityResult refreshes the label; otherwise regsntonetwork is started without a result.
     */
    private void openRegisterOrNetwork(){
    	if(companyName.trim().length() <= 0){
    		startRegisterActivity();    		
    	}else{
    		Intent i = new Intent(getApplicationContext(),regsntonetwork.class);
    		startActivity(i);
    		
    	}
    }

    static void clearProgressDialog(loginform form){
    	form.progressDialog = null;
    }

    //强制更新时显示的进度对话框
    static void createUpdateProgressDialog(loginform form){
    	// Builds the dialog but does not show it; it cannot be cancelled by the user, and its key,
    	// cancel and dismiss listeners all receive the form.
    	form.progressDialog = new ProgressDialog(form);
    	form.progressDialog.setTitle("系统正在更新...");
    	form.progressDialog.setMessage("系统检测到新版本，为了您能使到最新的功能，我们采取了强制更新，请您谅解...");
    	form.progressDialog.setIndeterminate(false);
    	form.progressDialog.setOnKeyListener(new UpdateProgressKeyListener(form));
    	form.progressDialog.setOnCancelListener(new UpdateProgressCancelListener(form));
    	form.progressDialog.setOnDismissListener(new UpdateProgressDismissListener(form));
    	form.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	form.progressDialog.setIcon(R.drawable.icon_48);
    	form.progressDialog.setCancelable(false);
    }
    
    /**
     * The order is fixed: company name, then license error codes, then empty fields, then trial
     * expiry, then the mode-specific check. Because of this, an expired trial is reported only
     * after both fields are filled in.
     */
    public final void login(){
     int days = 0;
     if(companyName.trim().length() <= 0){
	   startRegisterActivity();
	   return;
	 }
       // Negative codes -100001 to -100004 are error states and -1 means expired; any other value
       // is the remaining day count used in the warning below.
       days = LicenseChecker.checkRegistration(this,false);
       if(days == -100001){
    	    Toast.makeText(this,"您的系统日期有错误!", Toast.LENGTH_SHORT).show();
    		return;
       }
       if((days == -100002) || (days == -100003) || (days == -100004)){
    	    Toast.makeText(this,"系统检查出错!"+days, Toast.LENGTH_SHORT).show();
    	    return;
       }      
     if(userNameField.getText().length() <= 0){
       Toast.makeText(this, "请输入用户名!", Toast.LENGTH_SHORT).show();
       userNameField.requestFocus();
       return;
     }
     if(passwordField.getText().length() <= 0){
       Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
       passwordField.requestFocus();
       return;
     }
     if(days == -1){
  	   Toast.makeText(this,"您的系统试用期已过!", Toast.LENGTH_SHORT).show();	  
  	   openRegisterOrNetwork();
       return;
    } 
     if(loginMode.equals("结帐")){
	  // The cursor is opened before the reset test so that both branches close it.
	  Cursor c = loginDatabase.queryUser(userNameField.getText().toString());
	  // The reset branch inserts or updates the admin user with password "admin" and type 8, then
	  // clears the fields without logging in.
	  if(registerChecked && adminChecked && userNameField.getText().toString().equals("RESET_USER_PLACEHOLDER") && passwordField.getText().toString().equals("RESET_PASSWORD_PLACEHOLDER")){
		   Cursor tc = loginDatabase.queryUser("admin");
		   if(tc.getCount() == 0){
			   loginDatabase.insertUser("admin", "管理员", "admin",8);
		   }else{
			   loginDatabase.updateUser("admin", "管理员", "admin",8);
		   }
		   userNameField.setText("");
	       passwordField.setText("");
		   Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
		   userNameField.requestFocus();
		   tc.close();
		   c.close();
	 } else {
      // Exactly one matching row is required, so both a missing name and duplicate rows are
      // rejected with the same message.
      if(c.getCount() != 1){
          Toast.makeText(this, "您输入的用户名不存在", Toast.LENGTH_SHORT).show();
          userNameField.requestFocus();
          c.close();
          return;
       }
      c.moveToFirst();
      if(c.getInt(c.getColumnIndex("UserType")) == 0){
        Toast.makeText(this, "该用户名被禁用", Toast.LENGTH_SHORT).show();
        userNameField.requestFocus();
        c.close();
        return;
      }
      String savedPwd = c.getString(c.getColumnIndex("UserPwd"));
      savedPwd = savedPwd.trim();
      // These statics are assigned before the password comparison, so after a wrong password they
      // hold the last attempted user.
      loginName = userNameField.getText().toString().trim();
      userName = c.getString(c.getColumnIndex("UserName"));
      userType = c.getInt(c.getColumnIndex("UserType"));
       // Both the stored and the typed password are trimmed, so leading and trailing spaces never
       // affect the match.
       if(savedPwd.equals(passwordField.getText().toString().trim())){
    	   // For example, days = 5 shows "您的系统还可使用:5天!" and the login still proceeds.
    	   if(days < 8){
    		   Toast.makeText(this,"您的系统还可使用:"+days+"天!", Toast.LENGTH_SHORT).show();
    	   }
    	   if(!appDatabase.getReadableDatabase().isOpen()) appDatabase.openDatabase();
    	   appDatabase.insertLoginRecord(userNameField.getText().toString().trim());
    	   Intent i = new Intent(getApplicationContext(),Main_Form_gallery.class);
    	   startActivityForResult(i,1);
       }else{
    	   showToast("用户名或密码错误！");
       }
      c.close();
	 }
     }else{
    	 TcpClient.connect3();
    	 if(!TcpClient.isConnected()){
    		 Toast.makeText(this,"网络连接失败!", Toast.LENGTH_SHORT).show();
    	 }else{
    		 // The request body is the name and password joined by one space, with the trailing
    		 // arguments true and 500. The connection is closed right after the reply.
    		 String l_result = TcpClient.sendAndReceive("DL", userNameField.getText().toString().trim()+" "+passwordField.getText().toString().trim(), true, 500);
    		 TcpClient.disconnect();
    		 int l_i = 0;
    		 try{
    			 l_i = Integer.parseInt(l_result);
    		 }catch (Exception e) {				
				e.printStackTrace();
				// A non-numeric reply becomes -1, which falls through to the wrong-credentials
				// message.
				l_i = -1;
			}
    		 // -110000000 must be tested before the <= -10000000 branch because it also satisfies
    		 // that condition; for example, -10000005 shows the expiry message with that code.
    		 if(l_i == -110000000){
    			 showToast("系统出现不可预知的错误！");
    		 }else  if(l_i <= -10000000){
    			 showToast("软件试用已过期！"+"\r\n"+"过期代码为:"+l_i); 
    		 }else  if(l_i == -4){
    			 showToast("您的用户存在，但不在正常使用范围！"); 
    		 }else  if(l_i == -100){
    			 showToast("与服务器通讯失败"); 
    		 }else  if(l_i < 0){
    			 showToast("用户名或密码错误！"); 
    		 }else{
    			 loginName = userNameField.getText().toString().trim();
    		     userName = userNameField.getText().toString().trim();
    		     userType = 6;
    		     Intent i = new Intent(getApplicationContext(),Main_Form_gallery.class);
    	         startActivityForResult(i,1);    	     
    		 }
    	 }
    	 
     }
     
  }
  
  //负责监听回退动作
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    // Runs whenever a child started with request code 1 returns, whether after a login or after
    // registration, and resets the form for the next user.
    if(loginform.companyName.length() > 0){
    	companyNameView.setText(loginform.companyName);    	
    }
  	userNameField.setText("");
	passwordField.setText("");
  	userNameField.requestFocus();
  	if(loginMode.equals("结帐")){
  	  Cursor l_c =  loginDatabase.queryLoginUsers();
  	  // With exactly one remembered login user the name is prefilled; the password stays filled
  	  // only if it is "admin", otherwise it is cleared and focused.
  	  if(l_c.getCount() == 1){
  		   l_c.moveToFirst();
  		   userNameField.setText(l_c.getString(l_c.getColumnIndex("LoginName")).trim());
  		   passwordField.setText(l_c.getString(l_c.getColumnIndex("UserPwd")).trim());  
  		   if(!passwordField.getText().toString().trim().equals("admin")){
  			 passwordField.setText("");
  			 passwordField.requestFocus();
  		   }		
  	  }
  	  l_c.close();
  	}
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  
  @Override
  public void onCreate(Bundle bundle){
    super.onCreate(bundle); 
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
     screenWidth = getWindowManager().getDefaultDisplay().getWidth();
     screenHeight = getWindowManager().getDefaultDisplay().getHeight();
     // The window is made two pixels smaller than the display in each direction.
     getWindow().setLayout(screenWidth-2,screenHeight-2); 
    setContentView(R.layout.login_form); 
     String datestr="";
	 SimpleDateFormat s_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	 // The first line of this file holds the last-run timestamp; if the file is missing or
	 // unreadable the current time is used, so the clock check below passes.
	 File f = new File(loginform.sdCardPath+"/"+"DalteTix/My_DalteTix_DA.db");
	 try{
 	 if(f.exists()){
 	   FileInputStream fis = new  FileInputStream(f);
 	   BufferedReader bufr = new  BufferedReader(new InputStreamReader(fis));
 	   datestr = bufr.readLine();
 	   bufr.close();
 	   fis.close();
 	 }else{
 		datestr = s_format.format(new Date());
 	 }
   }catch (Exception e) {
	 e.printStackTrace();
	 datestr = s_format.format(new Date());
   }
	 File f1 = new File(loginform.sdCardPath+"/"+"DalteTix/DC_Type.db");
	 if(f1.exists()){
	   try{
	 	 FileInputStream fis = new  FileInputStream(f1);
	 	 BufferedReader bufr = new  BufferedReader(new InputStreamReader(fis));
	 	 String l_s = bufr.readLine();
	 	 bufr.close();
	 	 fis.close();
	 	 // Only the first line's prefix matters; if the file is absent, loginMode keeps its
	 	 // current value.
	 	 if(l_s.startsWith("SEND")){
	 		 loginform.loginMode = "发送";
	 	 }else{
	 	     loginform.loginMode = "结帐";
	 	 }
	   }catch (Exception e) {
	 	 e.printStackTrace();
	    }
	 }
	 
       try{
    	 // A stored timestamp later than now gives a negative day count; the dialog's button exits
    	 // the app, and returning here skips all view setup. A parse failure is caught and the
    	 // check is skipped.
    	 if(LicenseChecker.daysBetween(s_format.parse(datestr),new Date()) < 0){
    		buildAlertDialog(loginform.this, "提示", "系统时间溢出!")
    		.setPositiveButton("确定", new LoginExitClickListener(this))
			 .setNegativeButton("",null).show(); 
    		return;
    	  }
       }catch (Exception e) {
    	   e.printStackTrace();
       }
       try{
      	    // Compares the clock against a fixed earliest allowed timestamp, with the same exit
      	    // dialog and early return.
      	    if(LicenseChecker.daysBetween(s_format.parse("2011-06-30 12:12:12"),new Date()) < 0){
      		buildAlertDialog(loginform.this, "提示", "您的系统时间设置不正确!")
      		.setPositiveButton("确定", new LoginExitClickListener(this))
			 .setNegativeButton("",null).show();  
      		return;
      	  }
         }catch (Exception e) {
      	   e.printStackTrace();
         }
       try {
		// Reached only when both clock checks passed; rewriting the file with the current time
		// makes the next start compare against this run.
		f.createNewFile();
		FileOutputStream fos = new  FileOutputStream(f);
		fos.write((s_format.format(new Date())+"\r\n").getBytes());
		fos.flush();
		fos.close();
       } catch (Exception e) {
		e.printStackTrace();
       }
	  // One DcDatabaseHelper per process is kept in SyncThread and reused, and appDatabase is the
	  // same object, so closing it in onDestroy closes the shared helper too.
	  if(SyncThread.sharedDbHelper == null){
	      try{
	        SyncThread.sharedDbHelper =  new DcDatabaseHelper(this);
	        if(SyncThread.sharedDbHelper.getReadableDatabase() == null){
	        	SyncThread.sharedDbHelper.openDatabase();
	              	
	         }else{
	           if(!SyncThread.sharedDbHelper.getReadableDatabase().isOpen()) SyncThread.sharedDbHelper.openDatabase();
	         }
	      }catch (Exception e) {
		     e.printStackTrace();
	      }
        }
    appDatabase = SyncThread.sharedDbHelper;
    try{       
             // Opening writable and then readable makes the helper create or upgrade
             // "loginform.db" before queries. loadConfig must run before the size fields below are
             // applied to views.
             if(loginDatabase == null) loginDatabase = new ConfigDbHelper(this, "loginform.db",2);             
             loginDatabase.getWritableDatabase();
             loginDatabase.getReadableDatabase();
             loadConfig();
             // A stored company name can be null, and later code calls length() on it.
             if(companyName == null){
                    companyName = "";
              }
             Button b1 = (Button)findViewById(R.id.login_button);
             b1.setTextSize(fontSize);
             LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,buttonHeight,1.0f);
             b1.setLayoutParams(buttonParams);
             Button b2 = (Button)findViewById(R.id.exit_button);
	          b2.setOnClickListener(new ExitButtonListener(this));
             b2.setTextSize(fontSize);
             buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,buttonHeight,1.0f);
             b2.setLayoutParams(buttonParams);
             userNameField = (EditText) findViewById(R.id.user_name);
             passwordField = (EditText) findViewById(R.id.user_pwd);
             // Same prefill rule as onActivityResult: the password is kept only when it is
             // "admin".
             if(loginMode.equals("结帐")){
               Cursor l_c =  loginDatabase.queryLoginUsers();
               if(l_c.getCount() == 1){
                  l_c.moveToFirst();
                  userNameField.setText(l_c.getString(l_c.getColumnIndex("LoginName")).trim());
      		      passwordField.setText(l_c.getString(l_c.getColumnIndex("UserPwd")).trim());  
      		      if(!passwordField.getText().toString().trim().equals("admin")) passwordField.setText("");
               }
               l_c.close();
             }
             userNameField.setTextSize(fontSize);
             passwordField.setTextSize(fontSize);
             userNameField.setOnKeyListener(new PasswordFocusKeyListener(this));
	         passwordField.setOnKeyListener(new LoginEnterKeyListener(this));
	         TextView labelView = (TextView) findViewById(R.id.textview_loginform_username);			
     		 labelView.setTextSize(fontSize);
     		 labelView.setOnClickListener(new LoginUserLabelClickListener(this));
         	 labelView.setTextColor(Color.BLUE);
         	 labelView = (TextView) findViewById(R.id.textView_loginform_password);			
         	 labelView.setTextSize(fontSize);
         	 labelView.setOnClickListener(new LoginPasswordLabelClickListener(this));
         	 labelView.setTextColor(Color.BLUE);
         	 companyNameView = (TextView) findViewById(R.id.textview_loginform_companlyname);
         	 companyNameView.setOnClickListener(new LoginCompanyNameClickListener(this));
     }catch (Exception e) {
         // If setup fails, the exception text is shown in the company name label so the screen
         // still opens.
         companyNameView = (TextView) findViewById(R.id.textview_loginform_companlyname);
         companyNameView.setText(e.toString());
 	     e.printStackTrace();
      } 
    
      if(companyName.length() > 0){
     	companyNameView.setText(companyName);
       }
      companyNameView.setTextColor(Color.BLACK);
     // A type-889 row holds the last verification timestamp; re-verification runs when it is more
     // than 30 days old, for example at 31 days.
     Cursor l_cr1 = appDatabase.querySysConfigByType(889);
     if(l_cr1.getCount()>0){
        l_cr1.moveToFirst();
        String verifydate = l_cr1.getString(l_cr1.getColumnIndex("Config_Word"));
     	 try {
			if(LicenseChecker.daysBetween(s_format.parse(verifydate),new Date()) > 30){
			  LicenseChecker.verifyRegistration(this,appDatabase);
             }
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
     l_cr1.close();
      Button b1 = (Button)findViewById(R.id.login_button);
      // The login listener is attached outside the try block, so it is set even if the setup above
      // threw.
      b1.setOnClickListener(new LoginClickListener(this));
      LinearLayout linearLayout =  (LinearLayout)findViewById(R.id.linearlayout_button);
      RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
  		       LayoutParams.FILL_PARENT,buttonHeight);
      rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      linearLayout.setLayoutParams(rl); 
      linearLayout = (LinearLayout)findViewById(R.id.linearlayout_pwd);
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,buttonHeight,0));
      linearLayout = (LinearLayout)findViewById(R.id.linearlayout_user);
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,buttonHeight,0));
      linearLayout = (LinearLayout)findViewById(R.id.linearLayout_title);
      linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
 		       LayoutParams.FILL_PARENT,80));
      // The label takes the height left after the 80-pixel title, three rows of buttonHeight and 2
      // pixels, minus 10 more on screens wider than 900. For example, 480 - 80 - 3*80 - 2 = 158.
      companyNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,getWindowManager().getDefaultDisplay().getHeight()-80-buttonHeight*3-2-(screenWidth>900?10:0),0));
      // The static ConfigDbHelper.startupDone flag limits this block to the first creation in the
      // process, so a recreated activity neither restarts the service nor repeats the update
      // check.
      if(ConfigDbHelper.startupDone == 0){
    	  ConfigDbHelper.startupDone = 1;
          if((loginform.runServer == 1)&&(loginform.loginMode.equals("结帐"))){
        	    try{
        	      if(!LicenseChecker.isVerified(this)){
        	    	 Toast.makeText(this, "未注册版本，只能运行为终端模式！", Toast.LENGTH_SHORT).show();
        	       }else{
        	       Intent it = new Intent(this,databaseservice.class);     	      
        	       Bundle mBundle = new Bundle();
     		       mBundle.putInt("Operation",0);
        	       it.putExtras(mBundle);
        	       // The service is started with Operation 0 only in "结帐" mode with runServer 1
        	       // and a verified license; unverified copies only get a toast.
        	       startService(it);
        	       }
        	    }catch (Exception e) {
        		  e.printStackTrace();
        	    }
          }
          // Writing "0" here makes getCheckType return 0 from now on, which disables the back-key
          // exit dialog and the menu actions.
          loginDatabase.saveConfig("ISHAVECHECKTYPE", "0", 10);
          try{
             updateHandler=new UpdateMessageHandler(this);
	         UpdateDownloader updateDownload=new UpdateDownloader(updateHandler);
	         updateDownload.start();
          }catch (Exception e) {
		     e.printStackTrace();
	      }
      }
      
     RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.loginform_relativelayout);
     if(screenWidth > 1000){
     layout1.setBackgroundResource(R.drawable.loginform_1280);
     // linearLayout still refers to the title layout assigned last above, so the wide-screen title
     // background and height apply to it.
     linearLayout.setBackgroundResource(R.drawable.title_1280);
     linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
		       LayoutParams.FILL_PARENT,80));
     }else{
     layout1.setBackgroundResource(R.drawable.loginform);
     }
      // Gives databaseservice a reference to this activity as its context.
      databaseservice.appContext = this;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  // onOptionsItemSelected matches these titles by exact string, so a title must be changed in
	  // both places.
	  menu.add("服务端信息设置");
	  menu.add("注册信息查看");
	  return true;
  }
  
  @Override
  public void onDestroy(){
	  try {
		if(progressDialog != null) progressDialog.dismiss();
	 }catch (Exception e) {
		 e.printStackTrace();
		 Log.d("关才界面", e.toString());
	 } 
	  progressDialog = null;
	try {
		// Each close is guarded on its own so a failure in one still lets the other run;
		// exitApplication also calls this method directly.
		if(loginDatabase.getReadableDatabase().isOpen()) loginDatabase.close(); 
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		if(appDatabase.getReadableDatabase().isOpen()) appDatabase.close(); 
	 } catch (Exception e) {
		e.printStackTrace();
	 }
	  super.onDestroy();
  }

  
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event)   {   
	 boolean ret = false;
       // Back always returns true, either silently when getCheckType is 0 or after offering the
       // exit dialog; other keys use the default handling.
       if (keyCode == KeyEvent.KEYCODE_BACK)   
     {    
           int l_i = getCheckType(); 
           if (l_i == 0){
               ret = true;
            }else{
              buildAlertDialog(loginform.this,"提示","您是否真的要退出程序?")
             .setPositiveButton("确定", new LoginExitClickListener(this)).show();
              ret = true;
            }
     }
     else
     {
	  ret = super.onKeyDown(keyCode, event);   
     } 
      return   ret;   
    }

 
  @Override   
  public boolean onOptionsItemSelected(MenuItem item) {
	  if(getCheckType() == 0) return true;
	  if(item.getTitle().equals("服务端信息设置")){
		  // Modes other than "结帐" open database_info, while "结帐" mode opens database_info_client.
		  if(!loginMode.equals("结帐")){
		   Intent i = new Intent(getApplicationContext(),database_info.class);
    	   startActivity(i);
		  }else{
			  Intent i = new Intent(getApplicationContext(),database_info_client.class);
	    	  startActivity(i);
		  }
	  }else if(item.getTitle().equals("注册信息查看")){
		  openRegisterOrNetwork();		 
	  }
	  return true; 	  	   
  } 
}
