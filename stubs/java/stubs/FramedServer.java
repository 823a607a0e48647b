package stubs;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in base: a loopback TCP server speaking app.net.TcpClient's framing. The optional handshake
 * "PCPROGRAMCONNECT\r\nJAVA$$UTF-8@@F8", then requests of a 20-character key, a 20-character decimal
 * body length and the body (no length and no body when the client sends an empty body), each answered
 * with a 20-byte decimal length and the reply; the key QUIT ends the connection.
 */
public abstract class FramedServer implements Runnable, Closeable {
	private static final String HANDSHAKE = "PCPROGRAMCONNECT\r\nJAVA$$UTF-8@@F8";
	protected final ServerSocket server;

	protected FramedServer(String address, int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName(address), port));
		Thread thread = new Thread(this, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
	}

	/** The reply to one request; null sends nothing (the client asked for no answer). */
	protected abstract String reply(String key, String body, OutputStream out) throws IOException;

	/** Whether the client sends a length and a body after this key. */
	protected boolean hasBody(String key) {
		return true;
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
			} catch (IOException e) {
				// the client went away; wait for the next one
			}
		}
	}

	private void serve(DataInputStream in, OutputStream out) throws IOException {
		byte[] field = new byte[20];
		in.readFully(field, 0, 16);
		if (new String(field, 0, 16, StandardCharsets.UTF_8).equals(HANDSHAKE.substring(0, 16))) {
			in.readFully(new byte[HANDSHAKE.length() - 16]);
			in.readFully(field);
		} else {
			in.readFully(field, 16, 4);
		}
		while (true) {
			String key = new String(field, StandardCharsets.UTF_8).trim();
			if (key.equals("QUIT"))
				return;
			String body = "";
			if (hasBody(key)) {
				in.readFully(field);
				byte[] bytes = new byte[Integer.parseInt(new String(field, StandardCharsets.US_ASCII).trim())];
				in.readFully(bytes);
				body = new String(bytes, StandardCharsets.UTF_8);
			}
			String answer = reply(key, body, out);
			if (answer != null)
				send(out, answer.getBytes(StandardCharsets.UTF_8));
			in.readFully(field);
		}
	}

	/** Writes one framed reply: the 20-byte decimal length, then the bytes. */
	protected static void send(OutputStream out, byte[] bytes) throws IOException {
		StringBuilder length = new StringBuilder(String.valueOf(bytes.length));
		while (length.length() < 20)
			length.append(' ');
		out.write(length.toString().getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	public void close() throws IOException {
		server.close();
	}
}
