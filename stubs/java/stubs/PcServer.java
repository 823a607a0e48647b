package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the restaurant's PC order server of 发送 mode: a small working replacement on a
 * loopback port, speaking app.net.TcpClient's framing (FramedServer). It holds users, tables,
 * categories, products (each with a 1x1 JPEG made here), return reasons and the tables' orders in
 * memory, loaded from a plain data file (stubs/pcserver.txt), answers each key the app sends from
 * that state in the layout the app's readers cut it by, and changes the state: DL checks the user,
 * KT opens a table, XGTT changes its guests, HT moves it, DC stores dishes, ZDCXAN lists them, TC
 * returns one, CPCC/ZZCC are acknowledged, PTGETB* serve the base data, pictures and table states.
 * Start by hand: java -cp target/test-classes stubs.PcServer 1690 stubs/pcserver.txt
 */
public final class PcServer extends FramedServer {
	static final class Table {
		String name;
		int guests; // 0 = free
		final List<String[]> dishes = new ArrayList<>(); // {product, amount, note}
	}

	static final class Product {
		String category, name, unit, memo;
		float price;
		byte[] picture;
	}

	private final Map<String, String[]> users = new LinkedHashMap<>(); // login -> {password, in use}
	private final Map<String, Table> tables = new LinkedHashMap<>();
	private final Map<String, String> categories = new LinkedHashMap<>();
	private final Map<String, Product> products = new LinkedHashMap<>();
	private final Map<String, String> reasons = new LinkedHashMap<>();
	/** Every request received, as {key, body}. */
	public final List<String[]> received = Collections.synchronizedList(new ArrayList<>());

	public PcServer(int port, File data) throws IOException {
		super("127.0.0.1", port);
		load(data);
	}

	private synchronized void load(File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = (line + "|").split("\\|", -1);
			if (line.startsWith("#") || f.length < 3)
				continue;
			if (f[0].equals("user"))
				users.put(f[1], new String[] { f[2], f[3] });
			else if (f[0].equals("table")) {
				Table t = new Table();
				t.name = f[2];
				t.guests = Integer.parseInt(f[3]);
				tables.put(f[1], t);
			} else if (f[0].equals("category"))
				categories.put(f[1], f[2]);
			else if (f[0].equals("product")) {
				Product p = new Product();
				p.category = f[2];
				p.name = f[3];
				p.price = Float.parseFloat(f[4]);
				p.unit = f[5];
				p.memo = f[6];
				BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
				image.setRGB(0, 0, f[1].hashCode() & 0xFFFFFF);
				ByteArrayOutputStream jpg = new ByteArrayOutputStream();
				ImageIO.write(image, "jpg", jpg);
				p.picture = jpg.toByteArray();
				products.put(f[1], p);
			} else if (f[0].equals("reason"))
				reasons.put(f[1], f[2]);
			else if (f[0].equals("order"))
				tables.get(f[1]).dishes.add(new String[] { f[2], f[3], f[4] });
		}
	}

	/** The PTGETB* keys come with an empty body, so TcpClient sends no length after them. */
	@Override
	protected boolean hasBody(String key) {
		return !key.startsWith("PTGETB");
	}

	@Override
	protected synchronized String reply(String key, String body, OutputStream out) throws IOException {
		received.add(new String[] { key, body });
		try {
			return answer(key, body, out);
		} catch (RuntimeException e) {
			return "请求格式不对: " + e;
		}
	}

	private String answer(String key, String body, OutputStream out) throws IOException {
		String[] lines = body.replace("\r", "").split("\n");
		String[] f = lines.length > 1 ? lines[1].trim().split("\\s+") : new String[] { "" };
		Table t = tables.get(f[0]);
		switch (key) {
		case "DL": {
			String[] login = body.trim().split(" ", 2);
			String[] user = users.get(login[0]);
			if (user == null || login.length < 2 || !user[0].equals(login[1]))
				return "-1";
			return user[1].equals("1") ? "1" : "-4";
		}
		case "PTCOMPUTERKT":
			if (t == null)
				return "没有台号 " + f[0];
			if (t.guests > 0)
				return "台号 " + f[0] + " 已经开台，不能再开";
			t.guests = Integer.parseInt(f[1]);
			return "台号 " + f[0] + " 已开台，人数 " + t.guests;
		case "PTCOMPUTERXGTT":
			if (t == null || t.guests == 0)
				return "台号 " + f[0] + " 未开台";
			t.guests = Integer.parseInt(f[1]);
			return "台号 " + f[0] + " 人数修改成功: " + t.guests;
		case "PTCOMPUTERHT": {
			Table to = tables.get(f[1]);
			if (t == null || t.guests == 0 || to == null || to.guests > 0)
				return "换台失败: " + f[0] + " 未开台或 " + f[1] + " 不空";
			to.guests = t.guests;
			to.dishes.addAll(t.dishes);
			t.guests = 0;
			t.dishes.clear();
			return "换台已成功: " + f[0] + " -> " + f[1];
		}
		case "PTCOMPUTERDC":
			return order(t, f[0], lines);
		case "PTCOMPUTERZDCXAN":
			return bill(t, f[0]);
		case "PTCOMPUTERTC": {
			float amount = Float.parseFloat(f[2]);
			if (t == null || amount(t, f[1]) < amount)
				return "TC\r\n退菜失败: 本桌没有这么多 " + f[1];
			if (!reasons.containsKey(f[3]))
				return "TC\r\n退菜失败: 没有退菜原因 " + f[3];
			for (int i = t.dishes.size() - 1; i >= 0 && amount > 0; i--) {
				String[] d = t.dishes.get(i);
				if (!d[0].equals(f[1]))
					continue;
				float left = Float.parseFloat(d[1]) - amount;
				amount = Math.max(0, -left);
				if (left > 0)
					d[1] = String.valueOf(left);
				else
					t.dishes.remove(i);
			}
			return "TC\r\n退菜成功: " + products.get(f[1]).name + " " + number(Float.parseFloat(f[2])) + " ("
					+ reasons.get(f[3]) + ")";
		}
		case "PTCOMPUTERCPCC":
			if (t == null || amount(t, f[1]) <= 0)
				return "CPCC\r\n本桌没有点 " + f[1];
			return "CPCC\r\n已通知厨房催菜: " + products.get(f[1]).name;
		case "PTCOMPUTERZZCC":
			if (t == null || t.dishes.isEmpty())
				return "ZZCC\r\n台号 " + f[0] + " 没有点菜";
			return "ZZCC\r\n台号 " + f[0] + " 整桌催菜已通知厨房";
		case "PTGETBTABLESTATE": {
			StringBuilder s = new StringBuilder();
			tables.forEach((no, table) -> s.append(cut(no, 4)).append(' ').append(table.guests > 0 ? 1 : 0).append("\r\n"));
			return s.toString();
		}
		case "PTGETBSPSHOPTABLE": {
			StringBuilder s = new StringBuilder();
			tables.forEach((no, table) -> s.append(cut(no, 4)).append(' ').append(table.name).append("\r\n"));
			return s.toString();
		}
		case "PTGETBSPCATEGORY": {
			StringBuilder s = new StringBuilder();
			categories.forEach((no, name) -> s.append(cut(no, 2)).append(' ').append(name).append("\r\n"));
			return s.toString();
		}
		case "PTGETBSPTCMEMOMX": {
			StringBuilder s = new StringBuilder();
			reasons.forEach((no, text) -> s.append(cut(no, 2)).append(' ').append(text).append("\r\n"));
			return s.toString();
		}
		case "PTGETBSPRODUCT": {
			// Byte columns: number 5, category 2, name 20, price 6, memo 24, unit 4, then 46 unused
			// (short code, way, code), then the whole memo.
			StringBuilder s = new StringBuilder();
			products.forEach((no, p) -> s.append(cut(no, 5)).append(cut(p.category, 2)).append(cut(p.name, 20))
					.append(cut(number(p.price), 6)).append(cut(p.memo, 24)).append(cut(p.unit, 4))
					.append(cut("", 46)).append(p.memo).append("\r\n"));
			return s.toString();
		}
		case "PTGETBSPRODUCTBIT":
			// Unframed: [20-byte size][product number][20-byte size][jpg]..., then the name OVER.
			for (Map.Entry<String, Product> p : products.entrySet()) {
				send(out, p.getKey().getBytes(StandardCharsets.UTF_8));
				send(out, p.getValue().picture);
			}
			send(out, "OVER".getBytes(StandardCharsets.UTF_8));
			return null;
		default:
			return "不认识的请求 " + key;
		}
	}

	// DC: a header line "DC   user", a line "table ... ktid", then per dish
	// "table product amount ... time ... 0@\tnote".
	private String order(Table t, String no, String[] lines) {
		if (t == null || t.guests == 0)
			return "台号 " + no + " 未开台，点菜失败";
		List<String[]> dishes = new ArrayList<>();
		StringBuilder s = new StringBuilder("台号 " + no + " 点菜成功");
		for (int i = 2; i < lines.length; i++) {
			String[] parts = lines[i].split("@\t", 2);
			String[] f = parts[0].trim().split("\\s+");
			if (!products.containsKey(f[1]))
				return "没有菜品 " + f[1] + "，点菜失败";
			dishes.add(new String[] { f[1], f[2], parts.length > 1 ? parts[1].trim() : "" });
			s.append("\r\n").append(products.get(f[1]).name).append(" x").append(number(Float.parseFloat(f[2])));
		}
		if (dishes.isEmpty())
			return "没有菜品，点菜失败";
		t.dishes.addAll(dishes);
		return s.toString();
	}

	// ZDCXAN: two header lines, one line per dish at fixed byte columns (number 0-4, name 6-19,
	// amount 21-23, unit 25-28, money 29-38), a total line.
	private String bill(Table t, String no) {
		if (t == null || t.guests == 0)
			return "台号 " + no + " 未开台";
		StringBuilder s = new StringBuilder("ZDCX\r\n台号 " + no + " 人数 " + t.guests + " 帐单如下:\r\n");
		Map<String, Float> sums = new LinkedHashMap<>();
		for (String[] d : t.dishes)
			sums.merge(d[0], Float.parseFloat(d[1]), Float::sum);
		float total = 0;
		for (Map.Entry<String, Float> e : sums.entrySet()) {
			Product p = products.get(e.getKey());
			float money = p.price * e.getValue();
			total += money;
			s.append(cut(e.getKey(), 5)).append(' ').append(cut(p.name, 14)).append(' ')
					.append(String.format("%3s", number(e.getValue()))).append(' ').append(cut(p.unit, 4))
					.append(String.format("%10.2f", money)).append("\r\n");
		}
		return s.append("合计 ").append(String.format("%.2f", total)).toString();
	}

	private static float amount(Table t, String product) {
		float sum = 0;
		for (String[] d : t.dishes)
			if (d[0].equals(product))
				sum += Float.parseFloat(d[1]);
		return sum;
	}

	private static String number(float f) {
		return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
	}

	/** The text cut to whole characters within the width in UTF-8 bytes, padded with spaces to it. */
	private static String cut(String text, int width) {
		StringBuilder s = new StringBuilder();
		int bytes = 0;
		for (char c : text.toCharArray()) {
			int n = String.valueOf(c).getBytes(StandardCharsets.UTF_8).length;
			if (bytes + n > width)
				break;
			s.append(c);
			bytes += n;
		}
		for (; bytes < width; bytes++)
			s.append(' ');
		return s.toString();
	}

	/** Guests at the table, 0 when it is free. */
	public synchronized int guests(String table) {
		return tables.get(table).guests;
	}

	/** The table's dishes as "product amount" summed per product, joined by ", ". */
	public synchronized String dishes(String table) {
		Map<String, Float> sums = new LinkedHashMap<>();
		for (String[] d : tables.get(table).dishes)
			sums.merge(d[0], Float.parseFloat(d[1]), Float::sum);
		StringBuilder s = new StringBuilder();
		sums.forEach((no, sum) -> s.append(s.length() > 0 ? ", " : "").append(no).append(' ').append(number(sum)));
		return s.toString();
	}

	public synchronized byte[] picture(String product) {
		return products.get(product).picture;
	}

	/** The keys received so far, in order. */
	public List<String> keys() {
		List<String> keys = new ArrayList<>();
		synchronized (received) {
			for (String[] r : received)
				keys.add(r[0]);
		}
		return keys;
	}

	/** The body of the last request with this key, or null. */
	public String body(String key) {
		String body = null;
		synchronized (received) {
			for (String[] r : received)
				if (r[0].equals(key))
					body = r[1];
		}
		return body;
	}

	public static void main(String[] args) throws Exception {
		new PcServer(Integer.parseInt(args[0]), new File(args[1]));
		Thread.currentThread().join();
	}
}
