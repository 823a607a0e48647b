package stubs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a network receipt or kitchen printer (a device): listens on a loopback address and
 * port and appends everything each connection sends, decoded as GB2312, to a text file (UTF-8).
 * Start by hand: java -cp target/test-classes stubs.Printer 127.0.0.1 9100 target/printer.txt
 */
public final class Printer implements Runnable, Closeable {
	private final ServerSocket server;
	private final File paper;

	public Printer(String address, int port, File paper) throws IOException {
		this.paper = paper;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
		Thread thread = new Thread(this, "Printer " + address);
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
				String text = new String(in.readAllBytes(), Charset.forName("GB2312"));
				synchronized (paper) {
					try (FileOutputStream out = new FileOutputStream(paper, true)) {
						out.write(text.getBytes(StandardCharsets.UTF_8));
					}
				}
			} catch (IOException e) {
				// the printer keeps listening
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		new Printer(args[0], Integer.parseInt(args[1]), new File(args[2]));
		Thread.currentThread().join();
	}
}
