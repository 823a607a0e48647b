/*
 * Checks for a newer app package on a background thread and reports through a Handler with what 0
 * and the key answer. The result is CANCEL alone, NEEDUP followed by OK once the file is saved, or
 * NEEDUP followed by CANCEL if the download fails. It reads, and may set, static fields of
 * loginform for the server host, the package suffix and the storage path.
 */
package app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.DalteTix.loginform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public final class UpdateDownloader extends Thread {

    private Handler handler;
	private String downloadPath = "";
	private String localVersion = "2.071";
	private URL url;
	private HttpURLConnection ucon;


	public UpdateDownloader(Handler h) {
		this.handler = h;
	}

	@Override
	public final void run() {
		Message message;
		Bundle bundle;
		try {
			// A value shorter than six characters counts as unset and is replaced by the first
			// resolved address of serverHost, or by a fixed fallback when the lookup fails.
			if(loginform.pendingMessage .length()<6)
			{
				try{
				loginform.pendingMessage =InetAddress.getAllByName(loginform.serverHost)[0].getHostAddress().toString();
				}
				catch (Exception e) {
					e.printStackTrace();
					loginform.pendingMessage ="203.0.113.10";
				}
				
			}
			VersionChecker checker = new VersionChecker();
			// Any string difference from localVersion triggers the download, not only a higher
			// number, and an empty version skips straight to CANCEL.
			if (checker.version.length() > 0
					&& !this.localVersion.equals(checker.version)) {
				message = new Message();
				bundle = new Bundle();
				message.what = 0;
				bundle.putString("answer", "NEEDUP");
				message.setData(bundle);
				this.handler.sendMessage(message);
				try {
					this.url = new URL("http://" + loginform.pendingMessage  + "/Updates/DalteTix"
							+ loginform.pendingStatus + ".apk");
					this.ucon = ((HttpURLConnection) this.url.openConnection());
					this.ucon.setConnectTimeout(6000);
					this.ucon.addRequestProperty("User-Agent", "J2me/MIDP2.0");
					this.ucon.connect();
					InputStream is;
					is = this.ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					File file = new File(loginform.sdCardPath + "/"
							+ "DalteTix/my001.apk");

					// createNewFile returns false for an existing file, which the output stream
					// then truncates. A missing parent directory throws and ends in CANCEL.
					file.createNewFile();
					FileOutputStream fileOutput = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(
							fileOutput);
					byte[] buffer = new byte[1024 * 5];
					int i;
					while ((i = bis.read(buffer)) != -1) {
						bos.write(buffer, 0, i);
					}
					bos.flush();
					bos.close();
					fileOutput.close();
					is.close();
					this.ucon.disconnect();

					message = new Message();
					bundle = new Bundle();
					message.what = 0;
					bundle.putString("answer", "OK");
					message.setData(bundle);
					this.handler.sendMessage(message);
					// Returning here keeps the CANCEL message below from following OK.
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		message = new Message();
		bundle = new Bundle();
		message.what = 0;
		bundle.putString("answer", "CANCEL");
		message.setData(bundle);
		this.handler.sendMessage(message);
		super.run();
	}
}
