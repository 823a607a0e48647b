package stubs;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the licence server (TCP 2590, TcpClient framing). It refuses every request
 * (REGSNREQUEST, GETREGSNMD5, SEARCHREGSN), so no registration is ever granted or verified.
 * Start by hand: java -cp target/test-classes stubs.LicenseServer
 */
public final class LicenseServer extends FramedServer {
	public static final String REFUSAL = "REFUSED";
	/** Each request received, as its key, a space and its body. */
	public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

	public LicenseServer() throws IOException {
		super("127.0.0.1", 2590);
	}

	@Override
	protected String reply(String key, String body, OutputStream out) {
		requests.add(key + " " + body);
		return REFUSAL;
	}

	public static void main(String[] args) throws Exception {
		new LicenseServer();
		Thread.currentThread().join();
	}
}
