/*
 * Keeps one shared TCP connection to a printer in static fields and formats text into fixed byte
 * widths. Callers open it with connect or connectDefault, send through write or sendLine, and
 * close it with disconnect. All of these share the static socket, the cached stream and the
 * connected flag. Padding measures GB2312 bytes, so a double-byte character takes two columns.
 */
package app.net;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class PrinterSocket {

	public static String ip = "192.168.1.114";
	public static int port = 9100;
	private static Socket socket;
	/**
	 * Fetched lazily by write; disconnect clears it so the next connection gets a fresh stream.
	 */
	private static OutputStream output = null;
	private static boolean connected = false;
	private static int timeout = 5000;

	public static String padToWidth(String keyword, int length, String padzi,
			boolean left) throws UnsupportedEncodingException {
		return padToWidthCharset(keyword, length, padzi, left, true);
	}

	public static String padToWidthCharset(String keyword, int length,
			String padzi, boolean left, boolean gb2312)
			throws UnsupportedEncodingException {
		keyword = keyword.trim();
		byte[] kw;
		if (gb2312)
			kw = keyword.getBytes("GB2312");
		else
			kw = keyword.getBytes();
		int i;
		// Too long or exactly full: whole characters are copied while their bytes fit, so a
		// double-byte character is never split, and leftover zero bytes become spaces. Example
		// with width 5, "ab" and two double-byte characters: 1+1+2 = 4 bytes fit, the next
		// character would reach 6, so the result is "ab", one double-byte character and a space.
		if (kw.length >= length) {
			byte[] tmpstr = new byte[length];
			String tmpStr2 = "";
			int ibt = 0;
			// past the end of the keyword, spaces are appended until the width is exceeded
			for (i = 0;; i++) {
				tmpStr2 = " ";
				if (i < keyword.length())
					tmpStr2 = keyword.substring(i, i + 1);
				byte[] bt2;
				if (gb2312)
					bt2 = tmpStr2.getBytes("GB2312");
				else
					bt2 = tmpStr2.getBytes();
				if (bt2.length == 1) {
					if (bt2.length + ibt > length) {
						if (gb2312)
							return new String(tmpstr, "GB2312").replace('\0',
									' ');
						else
							return new String(tmpstr).replace('\0', ' ');
					}
				} else {
					if (bt2.length + ibt > length) {
						if (gb2312)
							return new String(tmpstr, "GB2312").replace('\0',
									' ');
						else
							return new String(tmpstr).replace('\0', ' ');
					}
				}
				for (int j = 0; j < bt2.length; j++) {
					tmpstr[ibt++] = bt2[j];
				}
			}
		} else {
			byte[] tmpstr = new byte[length];
			// left true right-aligns the text, and only the first encoded byte of padzi is used.
			// Example: "12" at width 5 with pad "0" gives "00012".
			if (left) {
				for (i = 0; i < length - kw.length; i++) {
					if (gb2312)
						tmpstr[i] = padzi.getBytes("GB2312")[0];
					else
						tmpstr[i] = padzi.getBytes()[0];
				}
				for (i = length - kw.length; i < length; i++)
					tmpstr[i] = kw[i - (length - kw.length)];
			} else {
				for (i = 0; i < kw.length; i++)
					tmpstr[i] = kw[i];
				for (i = kw.length; i < length; i++) {
					if (gb2312)
						tmpstr[i] = padzi.getBytes("GB2312")[0];
					else
						tmpstr[i] = padzi.getBytes()[0];
				}
			}
			if (gb2312)
				return new String(tmpstr, "GB2312").replace('\0', ' ');
			else
				return new String(tmpstr).replace('\0', ' ');
		}
	}

	public static void connectDefault() {
		connect(ip, timeout);
	}

	public static void sendLine(String msg)
			throws UnsupportedEncodingException {
		msg = msg + "\r\n";
		byte data[] = msg.getBytes("GB2312");
		write(data, data.length);
	}

	public static void connect(String ip, int outtime) {
		// The attempt uses outtime and the static port, and connected stays false if it fails.
		timeout = 5000;
		if (connected)
			disconnect();
		try {
			InetSocketAddress addr = new InetSocketAddress(ip, port);
			socket = new Socket();
			socket.connect(addr, outtime);
			socket.setReceiveBufferSize(2048);
			socket.setSendBufferSize(2048);
			connected = true;
		} catch (Exception e) {
			e.printStackTrace();
			connected = false;
		}
	}

	public static void write(byte[] cmd, int count) {
		try {
			// Rethrown through sneakyThrow, so callers receive a checked exception that write does
			// not declare.
			if (!connected)
				throw new Exception("网络连接未打开_Send");
			if (output == null)
				output = socket.getOutputStream();
			output.write(cmd, 0, count);
			output.flush();
		} catch (Throwable t) {
			// rethrown unchanged without declaring it
			throw PrinterSocket.<RuntimeException>sneakyThrow(t);
		}
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void disconnect() {
		// Shutdown errors are caught on their own so close still runs, and the fields below are
		// reset in every case.
		if (connected)
			try {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
				} catch (Exception e) {
					e.printStackTrace();
				}
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		socket = null;
		output = null;
		connected = false;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable propagates while the caller's
		// compiler sees only RuntimeException.
		throw (T) thrown;
	}
}
