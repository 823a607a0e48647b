/*
 * Decides whether the app may run by building a device-bound registration string and turning its
 * stored date into a count of remaining days. Encrypted copies of the registration are kept in the
 * Sys_Config.db configuration table and in files under the SD card directory. checkRegistration is
 * the main path: it identifies the device, loads or creates the registration, may exchange it with
 * the registration server through requestRegistration, then compares it with the approval record
 * that verifyRegistration stores. Both network methods borrow the shared TcpClient host and port
 * and restore them afterwards, and every negative result shows the accumulated step trace through
 * showErrorDialog.
 */
package com.dalvarel;

import app.net.TcpClient;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DalteTix.DcDatabaseHelper;
import com.DalteTix.R;
import com.DalteTix.loginform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class LicenseChecker {

	/**
	 * @param context
	 * @param force
	 *            :是否强制更新
	 * @return 返回检查结果，如果能够读取到系统配置，返回能够读取的天数；否则返回负数错误码
	 */
	public static int checkRegistration(Context context, boolean force) {
		// Each stage appends a marker character, so the final string records which branches ran
		// and which failed; it is shown to the user whenever a negative code is returned.
		String step = "0"; // 程序流程的文字
		// The same handle is used for every read and write below and is closed on each return
		// path.
		ConfigDbHelper sys = new ConfigDbHelper(context, "Sys_Config.db", 1);
		try {
			sys.getWritableDatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String senum = "";
		try {
			// Only the emptiness of the MD file's first line matters here; a missing or empty file
			// means no serial has been received yet, which triggers the server request further
			// down.
			File sn = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
			if (sn.exists()) {
				FileInputStream snin = new FileInputStream(sn);
				BufferedReader snbis = new BufferedReader(new InputStreamReader(snin));
				senum = snbis.readLine();
				snbis.close();
				snin.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			senum = "";
		}
		if (senum == null)
			senum = "";
		try {
			// 获取IMEI号，或者SD卡号该部分完成获取IMEI号，手机号码
			String phnum = "0";
			String phone_imei = "";
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			phnum = telephonyManager.getDeviceId();
			boolean phonecheck = true;
			if (phnum == null)
				phnum = "0";
			// The last character is never examined, so an identifier whose other characters are
			// all '0' counts as absent; this includes "0" itself, where the loop does not run at
			// all.
			for (int i = 0; i < phnum.length() - 1; i++) {
				String chr = phnum.substring(i, i + 1);
				if (!chr.equals("0")) {
					phonecheck = false;
					break;
				}
			}
			if (phonecheck == true)
				phnum = null;
			if (phnum == null)
				phnum = "";
			step += "1";
			// With no usable device ID the SD card CID is used instead; if that is also empty,
			// "SDCARD" alone is shorter than 8 characters and the Android ID fallback below takes
			// over.
			if (phnum.length() <= 0) {
				phone_imei = "SDCARD" + readSdCardCid();
				step += "2";
			} else {
				phone_imei = "IMEI" + phnum;
				step += "3";
			}
			try {
				if (phone_imei.length() < 8)
					phone_imei = "ANDRD"
							+ Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// 获取注册文件的内容，该部分完成获取注册文件的内容
			String rsenum = "";
			// sysd encrypts the registration string itself, and the file copies add a second layer
			// with the file cipher, so rsenum always holds the config-encrypted form.
			CipherUtil sysd = new CipherUtil("CONFIG_CIPHER_KEY");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// C.读取系统本地注册码
				Cursor c = sys.queryConfig("CONFIG_SERVER", 999);
				if (c.getCount() > 0) {
					c.moveToFirst();
					rsenum = c.getString(c.getColumnIndex("Config_Word"));
				}
				c.close();
				step += "4";
			} catch (Exception e1) {
				e1.printStackTrace();
				step += "5";
				rsenum = "";
			}
			if (rsenum == null)
				rsenum = "";
			// 获取注册文件的内容，该部分完成获取注册文件的内容
			if (rsenum.length() < 10) {
				// D1.读取系统文件中的注册码，检查是否发生了转移操作，如果发生转移操作,直接从文件中读取注册码，如果没有发生转移操作，则直接产生新的授权码
				CipherUtil risys = new CipherUtil("FILE_CIPHER_KEY");
				// The RE file keeps a file-encrypted copy of the registration, so it survives the
				// configuration database being cleared.
				File rein = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_RE.db");
				if (rein.exists()) {
					try {
						FileInputStream fin = new FileInputStream(rein);
						BufferedReader bis = new BufferedReader(new InputStreamReader(fin));
						String cont = bis.readLine();
						rsenum = cont;
						bis.close();
						fin.close();
					} catch (Exception e) {
						e.printStackTrace();
						rsenum = "";
						step += "6";
					}
				}
				step += "7";
				if (rsenum == null)
					rsenum = "";
				if (rsenum.length() <= 0) {

					// D1.产生"授权码‘
					String ranum = "";
					// The RA file keeps the random code; a decrypted value longer than 20
					// characters is truncated and a shorter one replaced, so the code is always
					// exactly 20 characters.
					File reain = new File(loginform.sdCardPath + "/" + "DalteTix/My_RA.db");
					if (reain.exists()) {
						try {
							FileInputStream fin = new FileInputStream(reain);
							BufferedReader bis = new BufferedReader(new InputStreamReader(fin));
							String cont = bis.readLine();
							bis.close();
							fin.close();
							if (cont == null)
								ranum = "";
							else
								ranum = risys.decrypt(cont);
							if (ranum.length() < 20)
								ranum = generateRandomCode();
							else if (ranum.length() > 20)
								ranum = ranum.substring(0, 20);
						} catch (Exception e) {
							e.printStackTrace();
							ranum = "";
							step += "8";
						}
					}
					step += "9";
					if (ranum.length() < 20)
						ranum = generateRandomCode();
					try {
						reain.createNewFile();
						FileOutputStream fout = new FileOutputStream(reain);
						fout.write((risys.encrypt(ranum) + "\r\n").getBytes());
						fout.flush();
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
						step += "A";
					}
					// The new registration plaintext has the form device@@code@@yyyy-MM-dd, with
					// today's date last; the later checks read these three fields as parts[0],
					// parts[1] and parts[2].
					step += "B";
					// D2.产生注册码
					rsenum = sysd.encrypt(phone_imei + "@@" + ranum + "@@" + sdf.format(new Date()));
					try {
						sys.saveConfig("CONFIG_SERVER", rsenum, 999);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else  //远程注册码，所以有必要从本机授权码将该项值解释出来
					rsenum = risys.decrypt(rsenum);
				// D4.写入注册文件
				try {
					// Rewritten on every pass through this block, including when the value was
					// just read from this same file.
					rein.createNewFile();
					FileOutputStream fout = new FileOutputStream(rein);
					fout.write((risys.encrypt(rsenum) + "\r\n").getBytes());
					fout.flush();
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
					step += "C";
				}
				step += "D";
			}
			// Contacts the server only when no serial has been stored yet or the caller forces it;
			// on any network failure the locally derived registration is kept.
			if (senum.length() <= 0 || force) {
				// 将设备码上传至服务器并返回注册信息
				// 如果本次验证发生错误，延续系统本地文件和文件中的注册码
				try {
					// Only the HAVENOW reply yields a non-empty result; it then replaces the local
					// registration, its file copy and the random code in the RA file with the
					// server's version.
					String rinfo = requestRegistration(rsenum, sys);
					if (rinfo.length() > 0) {
						try {
							String rdec = sysd.decrypt(rinfo);
							sys.saveConfig("CONFIG_SERVER", sysd.encrypt(rdec), 999);
							File rsn = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_RE.db");
							CipherUtil sucipher = new CipherUtil("FILE_CIPHER_KEY");
							rsn.createNewFile();
							FileOutputStream fout = new FileOutputStream(rsn);
							fout.write((sucipher.encrypt(rinfo) + "\r\n").getBytes());
							fout.flush();
							fout.close();
							// 扩展机器名码写入本地文件
							String[] rinfos = rdec.split("@@");
							File rh = new File(loginform.sdCardPath + "/" + "DalteTix/My_RA.db");
							rh.createNewFile();
							fout = new FileOutputStream(rh);
							fout.write((sucipher.encrypt(rinfos[1]) + "\r\n").getBytes());
							fout.flush();
							fout.close();
							step += "E";
						} catch (Exception e1) {
							e1.printStackTrace();
							step += "F";
						}
						rsenum = rinfo;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					step += "F";
				}
			}
			String rsinfo = "";
			// If rsenum cannot be decrypted, or has fewer than three fields, the indexing below
			// throws; control falls to the outer catch and the method returns -100003.
			String redecip = sysd.decrypt(rsenum);
			try {
				// E.判断超期以及是否非法注册
				Cursor c = sys.queryConfig("CONFIG_SERVER_RE", 888);
				if (c.getCount() > 0) {
					c.moveToFirst();
					rsinfo = c.getString(c.getColumnIndex("Config_Word"));
					rsinfo = new CipherUtil("CONFIG_CIPHER_KEY").decrypt(rsinfo);
					step += "G";
				}
				c.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// F.流程，如果rsinfo为空，以redecip为基础计算,如果rsinfo存在，判断redecip
			// 中串号是否和rsinfo的串号一致，如果一致,返回到AA或者BB,否则返回到AA和BB并且删除两个注册存储，
			step += "H";
			if (rsinfo.length() <= 0)
				rsinfo = redecip + "@@" + "30";
			String[] parts = redecip.split("@@");
			if (parts[0].equals(phone_imei)) {// AA:开始处理超期问题,如果当前注册信息和本地电话号码注册相一致的话
				step += "K";
				// Days elapsed since the registration date. Both dates are formatted and reparsed
				// so they compare at midnight, and a registration date in the future returns
				// -100001.
				int sms = daysBetween(sdf.parse(parts[2]), sdf.parse(sdf.format(new Date())));
				if (sms < 0) {// 一般不会发生的事情
					sys.close();
					showErrorDialog(step, context);
					return -100001;
				}
				String[] rparts = rsinfo.split("@@");
				int sm = 30;
				if (rparts.length > 3)
					sm = Integer.parseInt(rparts[3]);
				// Gives the remaining days: registered 12 days ago with a 30-day limit returns 18,
				// and on day 30 or later it returns -1. If the random code differs from the
				// approval record, both files are deleted and the approval row is cleared.
				if (parts[1].equals(rparts[1])) {// BB:开始处理串号是否合法的问题
					step += "N";
					sys.close();
					if (sms < sm)
						return sm - sms;
					else
						return -1;
				} else { // AA2:删除注册码
					try {
						File del = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_RE.db");
						File del2 = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
						try {
							if (del.exists())
								del.delete();
							if (del2.exists())
								del2.delete();
						} catch (Exception e) {
							e.printStackTrace();
							step += "L";
						}
						sys.saveConfig("CONFIG_SERVER_RE", "", 888);// 再次处理本地文件
						sys.close();
					} catch (Exception e) {
						e.printStackTrace();
						step += "M";
					}
					showErrorDialog(step, context);
					return -100002;
				}
			} else { // 本机电话号码已经更新
				// CC2:删除注册码
				try {
					// The device identity differs from the one inside the registration, so both
					// registration files are deleted and the local registration row is cleared,
					// forcing a fresh registration on the next call.
					File del = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_RE.db");
					File del2 = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
					try {
						if (del.exists())
							del.delete();
						if (del2.exists())
							del2.delete();
					} catch (Exception e) {
						e.printStackTrace();
						step += "I";
					}
					sys.saveConfig("CONFIG_SERVER", "", 999);// 再次处理本地文件
					sys.close();
				} catch (Exception e) {
					e.printStackTrace();
					step += "J";
				}
				showErrorDialog(step, context);
				return -100004;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception escaped the main block.
		step += "O";
		try {
			sys.close();// 关闭数据库
		} catch (Exception e) {
			e.printStackTrace();
		}
		showErrorDialog(step, context);
		return -100003;
	}

	/**
	 * Counts days by stepping the earlier calendar forward one day at a time, so 2 Jan to 5 Jan
	 * gives 3 and any partial day counts as a whole one. If smdate is the later date the count is
	 * negative: 5 Jan to 2 Jan gives -3.
	 */
	public static int daysBetween(Date smdate, Date bdate) {
		int index = 0;
		Calendar cal = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal.setTime(smdate);
		cal2.setTime(bdate);
		while (cal.before(cal2)) {
			index++;
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		if (index == 0) {
			while (cal2.before(cal)) {
				index--;
				cal2.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return index;
	}

	/**
	 * Builds a 20-character code from 36 symbols, the uppercase letters and the digits.
	 */
	private static String generateRandomCode() {
		String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 20; i++) {
			int number = random.nextInt(str.length());
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	private static String requestRegistration(String rsenum, ConfigDbHelper sys) {
		String rinfo = "";
		// pendingMessage holds the server address. When it has fewer than 6 characters after
		// trimming, serverHost is resolved and its first address used, with a fixed address as the
		// fallback if resolution fails.
		if (loginform.pendingMessage.trim().length() < 6)
			try {
				loginform.pendingMessage = InetAddress.getAllByName(loginform.serverHost)[0].getHostAddress()
						.toString();
			} catch (Exception e1) {
				e1.printStackTrace();
				loginform.pendingMessage = "203.0.113.22";
			}
		// The TcpClient host and port are shared static state, so they are saved here and restored
		// before returning, whether or not the connection succeeded.
		String savedHost = TcpClient.host;
		int savedPort = TcpClient.port;
		TcpClient.host = loginform.pendingMessage;
		TcpClient.port = 2590;
		TcpClient.connect3();
		if (TcpClient.isConnected()) {
			try {
				String cpn = loginform.companyName;
				// The request prefix has a fixed width. The company name is padded or cut to 30
				// characters, the telephone is appended, and the whole is padded or cut to 50; a
				// 3-character name and an 11-digit number give 41 characters plus 9 spaces.
				while (cpn.length() < 30)
					cpn = cpn + " ";
				if (cpn.length() > 30)
					cpn = cpn.substring(0, 30);
				cpn = cpn + loginform.companyTelephone;
				while (cpn.length() < 50)
					cpn = cpn + " ";
				if (cpn.length() > 50)
					cpn = cpn.substring(0, 50);
				String reply = TcpClient.sendAndReceive("REGSNREQUEST", cpn + rsenum, true, 1000);
				// The first ten characters of the reply are skipped to reach the serial
				// information. OK stores a new serial in the MD file and in row 777; HAVENOW and
				// the already-exists text instead fetch the server's value for an existing serial
				// and write that to the MD file.
				if (reply.startsWith("OK")) {
					String sninfo = reply.substring(10);
					sys.saveConfig("MYPROGRAMSNINFO", sninfo, 777);// 将序列号写入本地
					File mdsys = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
					mdsys.createNewFile();
					FileOutputStream fout = new FileOutputStream(mdsys);
					CipherUtil cip = new CipherUtil("FILE_CIPHER_KEY");
					fout.write((cip.encrypt(sninfo) + "\r\n").getBytes());
					fout.flush();
					fout.close();
				} else if (reply.startsWith("HAVENOW")) {
					String sninfo = reply.substring(10);
					// 在返回中已经存在,直接将My_DalteTix_MD.db写入
					String md = TcpClient.sendAndReceive("GETREGSNMD5", sninfo, true, 1000);
					File mdsys = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
					mdsys.createNewFile();
					FileOutputStream fout = new FileOutputStream(mdsys);
					CipherUtil cip = new CipherUtil("FILE_CIPHER_KEY");
					fout.write((cip.encrypt(md) + "\r\n").getBytes());
					fout.flush();
					fout.close();
					// Only this branch returns a result, so only an already-known serial makes
					// checkRegistration adopt the server's registration.
					rinfo = sninfo;
				} else if (reply.indexOf("已经存在") != -1) {
					String md = TcpClient.sendAndReceive("GETREGSNMD5", rsenum, true, 1000);
					// 在返回中已经存在,直接将My_DalteTix_MD.db写入
					File mdsys = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
					mdsys.createNewFile();
					FileOutputStream fout = new FileOutputStream(mdsys);
					CipherUtil cip = new CipherUtil("FILE_CIPHER_KEY");
					fout.write((cip.encrypt(md) + "\r\n").getBytes());
					fout.flush();
					fout.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			TcpClient.disconnect();
		}
		TcpClient.host = savedHost;
		TcpClient.port = savedPort;
		return rinfo;
	}

	// 对远程授权信息进行确认验证，如果验证成功，则将远程授权码写入本地注册码
	public static void verifyRegistration(Context c, DcDatabaseHelper db) {
		// Resolves the server address the same way as requestRegistration. It then reads the
		// serial from the MD file, asks the server whether it has been approved, and on approval
		// stores the reply as the approval record that checkRegistration compares against.
		if (loginform.pendingMessage.trim().length() < 6)
			try {
				loginform.pendingMessage = InetAddress.getAllByName(loginform.serverHost)[0].getHostAddress()
						.toString();
			} catch (Exception e1) {
				e1.printStackTrace();
				loginform.pendingMessage = "203.0.113.22";
			}
		// 读取My_DalteTix_MD.db
		String sn = "";
		try {
			File mdsys = new File(loginform.sdCardPath + "/" + "DalteTix/My_DalteTix_MD.db");
			if (mdsys.exists()) {
				FileInputStream fin = new FileInputStream(mdsys);
				BufferedReader bis = new BufferedReader(new InputStreamReader(fin));
				String cont = bis.readLine();
				sn = cont;
				bis.close();
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			sn = "";
		}
		if (sn == null)
			sn = "";
		if (sn.length() <= 0) {
			Toast.makeText(c, "您还没有发送过注册请求", Toast.LENGTH_SHORT).show();
		} else {
			// 先解密
			CipherUtil cip = new CipherUtil("FILE_CIPHER_KEY");
			sn = cip.decrypt(sn);
			// 从服务器获取信息
			String savedHost = TcpClient.host;
			int savedPort = TcpClient.port;
			TcpClient.host = loginform.pendingMessage;
			TcpClient.port = 2590;
			TcpClient.connect3();
			if (TcpClient.isConnected()) {
				try {
					String result = TcpClient.sendAndReceive("SEARCHREGSN", sn, true, 1000);
					// A reply under 10 characters means the request has not been processed yet.
					if (result.length() < 10) {
						Toast.makeText(c, "审核未处理", Toast.LENGTH_SHORT).show();
					} else {
						// 将服务器返回的值写入到注册码表格中去
						ConfigDbHelper sys = new ConfigDbHelper(c, "Sys_Config.db", 1);
						sys.getWritableDatabase();
						sys.saveConfig("CONFIG_SERVER_RE", result, 888);
						Toast.makeText(c, "验证成功", Toast.LENGTH_SHORT).show();
						sys.close();
						// The time of this check is written to the main database as
						// READSNDATETIME, opening the database first if it is closed.
						if (!DcDatabaseHelper.isDatabaseOpen())
							db.openDatabase();
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						db.updateConfig("READSNDATETIME", sdf2.format(new java.util.Date()), 889);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(c, "验证出现异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
				TcpClient.disconnect();
			} else
				Toast.makeText(c, "网络连接失败", Toast.LENGTH_SHORT).show();
			TcpClient.host = savedHost;
			TcpClient.port = savedPort;
		}
	}

	/**
	 * Shows the step trace in an editable text box inside an AlertDialog, so the user can read or
	 * copy it; the negative button has an empty label.
	 */
	private static void showErrorDialog(String error, Context c) {
		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout layoutLLLevel1 = (LinearLayout) inflater.inflate(R.layout.inputtextbox, null);
		LinearLayout layoutLL = (LinearLayout) layoutLLLevel1.findViewById(R.id.linearLayout_inputlinear);
		TextView lbltxt = (TextView) layoutLL.findViewById(R.id.textView_inputtextbox);
		lbltxt.setText("错误信息:");
		final EditText edttxt = (EditText) layoutLL.findViewById(R.id.editText_inputtextbox);
		edttxt.setText(error);
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setView(layoutLLLevel1);// 将项local放进去
		builder.setTitle("计算异常，请将信息告诉工作人员");
		builder.setPositiveButton("确定", new com.DalteTix.NoOpClickListener());
		builder.setNegativeButton("", new com.DalteTix.EmptyClickListener());
		builder.show();
	}

	/**
	 * Reports verified whenever the approval row exists, without checking its contents.
	 */
	public static boolean isVerified(Context context) {
		boolean isverified = false;
		ConfigDbHelper sys = new ConfigDbHelper(context, "Sys_Config.db", 1);
		Cursor c = sys.queryConfig("CONFIG_SERVER_RE", 888);
		if (c.getCount() > 0) {
			c.close();
			sys.close();
			isverified = true;
		} else
			sys.close();
		return isverified;
	}

	// 读取SD卡的CID
	private static String readSdCardCid() {
		// Walks /sys/class/mmc_host and takes the host directory with the highest number after
		// "mmc", so mmc1 wins over mmc0; if no name parses, the first directory found is kept. It
		// then takes the last subdirectory whose name starts with "mmc" and returns the first line
		// of its cid file. Any missing step returns an empty string.
		String cid = "";
		File MmcHost = new File("/sys/class/mmc_host");
		String[] files = MmcHost.list();
		String MmcLast = "0";
		File MmcF = null;
		if (files == null) {
			Log.d("SD卡", "没有找到路径");
			return cid;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i] != null && files[i].length() >= 2 && !files[i].startsWith(".")) {
				File f2 = new File(MmcHost.getPath() + "/" + files[i]);
				if (f2.isDirectory()) {
					if (MmcF == null)
						MmcF = f2;
					try {
						if (Integer.parseInt(MmcLast) < Integer.parseInt(files[i].replace("mmc", ""))) {
							MmcLast = files[i].replace("mmc", "");
							MmcF = f2;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (MmcF == null) {
			Log.d("SD卡", "没有取到最后的目录");
			return cid;
		}
		files = MmcF.list();
		if (files == null) {
			Log.d("SD卡", "MMC中没有找到路径");
			return cid;
		}
		File MmcC = null;
		for (int i = 0; i < files.length; i++) {
			if (files[i] != null && files[i].length() >= 2 && !files[i].startsWith(".")) {
				File f2 = new File(MmcF.getPath() + "/" + files[i]);
				if (f2.isDirectory()) {
					if (files[i].startsWith("mmc")) {
						MmcC = f2;
					}
				}
			}
		}
		if (MmcC == null) {
			Log.d("SD卡", "没有取到CID文件夹");
			return cid;
		}
		File cidc = new File(MmcC.getPath() + "/cid");
		if (cidc.exists()) {
			try {
				FileInputStream fin = new FileInputStream(cidc);
				BufferedReader bis = new BufferedReader(new InputStreamReader(fin));
				String cont = bis.readLine();
				cid = cont;
				bis.close();
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			Log.d("SD卡", "CID文件不存在");
		return cid;
	}

}
