/*
 * Keeps one process-wide TCP connection in static fields and exchanges length-prefixed text
 * messages over it. connect3 or openSocket opens the socket, and connect3 also sends a greeting
 * line. sendAndReceive writes a padded key, optionally a padded byte count and a body, and then
 * reads a 20-byte length header followed by that many body bytes. closeWith and disconnect send a
 * quit marker, close the socket and reset every field. The streams are fetched lazily from the
 * socket, so read and write work only after a successful connect.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class TcpClient {

	/**
	 * Replaced on each connect and set to null by closeWith; read and write dereference it only
	 * after checking connected.
	 */
	private static Socket socket;

	public static String host = "192.168.1.103";

	public static int port = 1690;

	private static OutputStream outputStream = null;

	private static InputStream inputStream = null;

	/**
	 * Set true only after socket.connect succeeds; read, readBody and write throw while it is
	 * false, and closeWith clears it.
	 */
	private static boolean connected = false;

	/**
	 * Overwrites each element with 0 in place and returns the same array; a null argument gives
	 * null.
	 */
	public static byte[] zeroBytes(final byte[] response) {
		if (response != null) {
			for (int i = 0; i < response.length; i++)
				response[i] = 0;
			return response;
		}
		return null;
	}

	/**
	 * Blocks until responseLength bytes arrive or the peer closes the stream, asking for at most
	 * 2048 bytes per read call. If the stream ends early, the tail keeps its earlier contents,
	 * which are zeros for a freshly allocated array. Failures reach the caller as the original
	 * exception, unchecked.
	 */
	public static byte[] read(final byte[] response, final int responseLength, final int delay) {
		try {
			int count = 0;
			if (!connected)
				throw new Exception("网络连接未打开_Read");

			if (inputStream == null) {
				inputStream = socket.getInputStream();
			}

			// The caller's array is reused when it is long enough, so the result may or may not be
			// the argument: a 20-byte array with responseLength 20 is reused, while responseLength
			// 30 allocates 30 bytes.
			byte[] buffer = response.length < responseLength ? new byte[responseLength] : response;

			if (delay > 0 ) {
				Thread.sleep(delay);
			}
			socket.setSoTimeout(120000); // 两分钟等待信息发送过来
			while (count < responseLength) {
				int initLength = 2048;

				// Example: responseLength 5000 asks for 2048, 2048 and then 904 bytes, if each
				// read fills its request.
				if (responseLength - count <= 2048)
					initLength = responseLength - count;

				int readCount = inputStream.read(buffer, count, initLength);
				// the peer closed the connection
				if (readCount < 0)
					break;
				count += readCount;

				// Lowered after the first chunk, so a stall in mid-message fails sooner than the
				// first wait; the timeout exception reaches the caller unwrapped.
				socket.setSoTimeout(60000); // 一分钟等待信息发送过来
			}
			return buffer;
		} catch (final Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * The output stream is fetched on first use and cached until closeWith clears it; flushing
	 * after each slice pushes every chunk out at once.
	 */
	private static void write(final byte[] s, final int valid_start_index, final int length) {
		try {
			if (!connected)
				throw new Exception("网络连接未打开_Send");
			if (outputStream == null) {
				outputStream = socket.getOutputStream();
			}
			outputStream.write(s, valid_start_index, length);
			outputStream.flush();
		} catch (final Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public static boolean isConnected() {
		return connected;
	}

	/**
	 * An empty closeInfo becomes QUIT padded with spaces to 20 characters, while the callers in
	 * this class pass plain "QUIT". Failures while sending or closing are printed and swallowed,
	 * so the fields below are reset even then.
	 */
	public static void closeWith(String closeInfo) {
		if (closeInfo.length() <= 0) {
			int sendLength = "QUIT".length();
			closeInfo = "QUIT";
			for (int i = sendLength; i < 20; i++) {
				closeInfo += " ";
			}
		}
		if (connected) {
			try {
				writeString(closeInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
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
		}
		socket = null;
		outputStream = null;
		inputStream = null;
		connected = false;
	}

	private static void writeString(final String s) {
		byte[] bs = s.getBytes();
		write(bs, 0, bs.length);
	}

	/**
	 * Closes any open connection, then connects with a 5-second timeout and sends a greeting that
	 * names the client and its encoding. On failure it prints the error, clears connected and
	 * closes the half-made socket, so callers must check isConnected rather than expect an
	 * exception.
	 */
	public static void connect3() {
		String defaultCoding = "UTF-8@@F8";

		if (connected) {
			closeWith("QUIT");
		}
		try {

			InetSocketAddress socketAddress = new InetSocketAddress(host, port);
			socket = new Socket();
			socket.connect(socketAddress, 5000);
			socket.setReceiveBufferSize(2048);
			socket.setSendBufferSize(2048);

			// Set before the greeting because writeString refuses to send while not connected.
			connected = true;

			String connectStr = "PCPROGRAMCONNECT\r\nJAVA$$" + defaultCoding;
			writeString(connectStr);
		} catch (Exception e) {
			e.printStackTrace();
			connected = false;
			try {
				socket.close();
			} catch (Exception closeErr) {
				closeErr.printStackTrace();
			}
		}
	}

	/**
	 * Connects like connect3 but sends no greeting; an error only prints and clears connected.
	 */
	public static void openSocket() {

		if (connected) {
			closeWith("QUIT");
		}
		try {
			InetSocketAddress socketAddress;
			socketAddress = new InetSocketAddress(host, port);
			socket = new Socket();
			socket.connect(socketAddress, 5000);
			socket.setReceiveBufferSize(2048);
			socket.setSendBufferSize(2048);
			connected = true;
		} catch (Exception e) {
			e.printStackTrace();
			connected = false;
		}
	}

	/**
	 * The body's byte count and the body itself are sent only when sendInfo is non-empty. When
	 * needReceive is true, the reply is returned with NUL and carriage-return characters removed.
	 * Any failure yields "0  " followed by the exception text instead of throwing.
	 */
	public static String sendAndReceive(String sendKey, String sendInfo, boolean needReceive, final int delay) {
		String receiveStr = "";
		try {
			sendKey = sendKey.replace("\n", " ");

			byte[] sendKeyBytes = sendKey.getBytes("utf-7");
			// Padding counts UTF-7 bytes, so a plain 12-letter key gets 8 spaces and goes out as
			// 20 bytes.
			for (int i = sendKeyBytes.length; i < 20; i++) {
				sendKey += " ";
			}

			writeString(sendKey);

			if (sendInfo.length() > 0) {
				byte[] sendInfoBytes = sendInfo.getBytes();

				// The count is taken in the default charset, matching the bytes that write sends;
				// 3500 bytes are sent as "3500" plus 16 spaces.
				String sendInfoLength = String.valueOf(sendInfoBytes.length);

				for (int i = sendInfoLength.length(); i < 20; i++) {
					sendInfoLength += " ";
				}

				writeString(sendInfoLength);

				if (sendInfoBytes.length > 2048) {
					// Ceiling division: 5000 bytes gives 2 full chunks plus 1, so the writes are
					// 2048, 2048 and 904 bytes.
					int fileSendCount = sendInfoBytes.length / 2048;
					if (fileSendCount * 2048 < sendInfoBytes.length)
						fileSendCount++;

					for (int i = 0; i < fileSendCount; i++) {
						if (sendInfoBytes.length >= (i + 1) * 2048)
							write(sendInfoBytes, i * 2048, 2048);
						else
							write(sendInfoBytes, i * 2048, sendInfoBytes.length - i * 2048);
					}

				} else {
					write(sendInfoBytes, 0, sendInfoBytes.length);
				}
			}

			byte[] responseBytes = null;
			if (needReceive) {
				byte[] buffLen = new byte[20];

				byte[] receiveLength = read(buffLen, buffLen.length, delay);

				// Trimming and dropping NULs allow a header shorter than 20 digits; a non-numeric
				// header throws NumberFormatException, which the catch below turns into the error
				// string.
				String receiveText = (new String(receiveLength).trim()).replace("\0", "");

				int responseLength = Integer.parseInt(receiveText);

				if (responseLength > 0) {
					// The body read waits a fixed 100 ms, whatever delay the caller gave for the
					// header.
					responseBytes = readBody(responseLength, 100);
				}
			}
			if (needReceive && responseBytes != null) {
				receiveStr = (new String(responseBytes)).replace("\0", "");
				receiveStr = receiveStr.replace("\r", "");
			}

		} catch (Exception e) {
			receiveStr = "0  " + e.toString();
			e.printStackTrace();
		}
		return receiveStr;
	}

	public static void disconnect() {
		closeWith("QUIT");
	}

	// Reads up to responseLength bytes, growing the buffer only as data arrives.
	private static byte[] readBody(final int responseLength, final int delay) {
		try {
			if (!connected)
				throw new Exception("网络连接未打开_Read");
			if (inputStream == null) {
				inputStream = socket.getInputStream();
			}
			if (delay > 0) {
				Thread.sleep(delay);
			}
			socket.setSoTimeout(120000);
			// The initial capacity is capped at 2048, so a large claimed length allocates nothing
			// up front; an early end of stream gives a result shorter than responseLength.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(responseLength, 2048));
			byte[] chunk = new byte[2048];
			int count = 0;
			while (count < responseLength) {
				int readCount = inputStream.read(chunk, 0, Math.min(2048, responseLength - count));
				if (readCount < 0)
					break;
				out.write(chunk, 0, readCount);
				count += readCount;
				socket.setSoTimeout(60000);
			}
			return out.toByteArray();
		} catch (final Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows the original exception without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable, checked ones included, propagates unchanged;
		// the return type lets callers write throw rethrowUnchecked(e).
		throw (T) thrown;
	}

}
