/*
 * Fetches a version XML over HTTP in the constructor and keeps the first double-quoted value from
 * it in version. If loginform.pendingMessage is shorter than six characters after trimming, it is
 * first replaced by the resolved address of loginform.serverHost, or by a fixed address when
 * resolution fails. Any error leaves version empty.
 */
package app.net;

import com.DalteTix.loginform;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public final class VersionChecker {
	private URL url;

	private HttpURLConnection hc;

	private String responseText = "";

	public String version = "2.071";

	public VersionChecker() {
		try {
			if (loginform.pendingMessage.trim().length() < 6) {
				try {
					loginform.pendingMessage = InetAddress.getAllByName(loginform.serverHost)[0].getHostAddress().toString();
				} catch (Exception e) {
					e.printStackTrace();
					loginform.pendingMessage = "203.0.113.22";
				}
			}

			url = new URL("http://" + loginform.pendingMessage + "/Vendor/Version" + loginform.pendingStatus + ".xml");
			hc = (HttpURLConnection) url.openConnection();

			hc.setConnectTimeout(3000);

			hc.addRequestProperty("User-Agent", "J2me/MIDP2.0");

			hc.connect();

			InputStreamReader in = new InputStreamReader(hc.getInputStream());

			BufferedReader tmp = new BufferedReader(in);
			while (true) {
				String stmp = tmp.readLine();
				if (stmp == null)
					break;
				responseText = responseText + stmp + "\n";
			}

			in.close();
			hc.disconnect();

			// 获取version.xml内的当前软件版本
			try {
				// For a response containing version="2.080" this yields 2.080. With no quote,
				// indexOf gives -1, so substring(0) keeps the whole text; the next substring(0,
				// -1) then throws, and version becomes empty.
				version = responseText.substring(responseText.indexOf("\"") + 1);
				version = version.substring(0, version.indexOf("\""));
			} catch (Exception e) {
				e.printStackTrace();
				version = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			version = "";
		}

	}

}
