/*
 * Stand-in for the app's backend (R.string.serverurl + "/xml/<name>.php3"), which can't be had
 * here. It answers the ten requests of com.elrivia.server from the tables in stubs/data, selecting
 * rows by the request's values, and serves the images in stubs/data/img under /img/. A value
 * starting with /img/ is sent as an absolute URL on this server. Ratings sent to star.php3 are
 * kept in memory.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

	/** The port that R.string.serverurl names. */
	public static final int PORT = 18080;

	static final Path DATA = Paths.get("stubs", "data");

	/** Set by a test's own call: every data request then fails with a server error. */
	public static volatile boolean down;

	/** Every rating received, as the query's did, hospital, name and star values. */
	public static final List<Map<String, String>> stars = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/xml/", BackendServer::answer);
		server.createContext("/img/", BackendServer::image);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("backend stand-in on http://localhost:" + PORT);
	}

	static void answer(HttpExchange exchange) throws IOException {
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".php3", "");
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		List<Map<String, String>> rows;
		switch (name) {
		case "health":
		case "banner":
		case "recruit":
		case "insurance":
			rows = table(name);
			break;
		case "doctor":
			rows = new ArrayList<>();
			for (Map<String, String> row : table("doctor")) {
				if (is(q, "local", row, "LOCAL1") && is(q, "part", row, "PART1", "PART2", "PART3")
						&& row.get("TREATMENT").contains(q.getOrDefault("treatment", ""))
						&& is(q, "cancer", row, "CANCER"))
					rows.add(row);
			}
			break;
		case "search":
			rows = new ArrayList<>();
			String keyword = q.getOrDefault("keyword", "");
			for (Map<String, String> row : table("doctor")) {
				for (String column : new String[] { "HOSPITAL", "NAME", "TREATMENT", "PART1", "PART2", "PART3", "CANCER" }) {
					if (row.get(column).contains(keyword)) {
						rows.add(row);
						break;
					}
				}
			}
			break;
		case "hospital":
			rows = new ArrayList<>();
			for (Map<String, String> row : table("hospital")) {
				if (is(q, "level", row, "LEVEL") && is(q, "local", row, "LOCAL1") && is(q, "part", row, "PART")
						&& is(q, "grade", row, "GRADE"))
					rows.add(row);
			}
			break;
		case "surgery":
			rows = new ArrayList<>();
			for (Map<String, String> row : table("surgery")) {
				if (is(q, "kind", row, "KIND") && is(q, "name", row, "NAME") && is(q, "area", row, "AREA"))
					rows.add(row);
			}
			break;
		case "level":
			rows = new ArrayList<>();
			for (Map<String, String> row : table("level")) {
				if (is(q, "hospital", row, "HOSPITAL"))
					rows.add(row);
			}
			break;
		case "star":
			stars.add(q);
			rows = new ArrayList<>();
			for (Map<String, String> row : table("doctor")) {
				if (is(q, "hospital", row, "HOSPITAL") && is(q, "name", row, "NAME"))
					rows.add(row);
			}
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<applist><datalist>\n");
		for (Map<String, String> row : rows) {
			xml.append("<data>");
			for (Map.Entry<String, String> field : row.entrySet()) {
				String value = field.getValue().startsWith("/img/") ? host + field.getValue() : field.getValue();
				xml.append('<').append(field.getKey()).append('>').append(escape(value))
						.append("</").append(field.getKey()).append('>');
			}
			xml.append("</data>\n");
		}
		xml.append("</datalist></applist>\n");
		send(exchange, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void image(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Path file = DATA.resolve("img").resolve(Paths.get(path).getFileName().toString());
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		// Sent as plain bytes: for an image type the JVM's URL.getContent(), which DownloadImg
		// casts to an InputStream, would hand back an AWT image producer instead.
		send(exchange, "application/octet-stream", Files.readAllBytes(file));
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** An empty or missing request value selects on nothing; else one of the columns must equal it. */
	static boolean is(Map<String, String> q, String key, Map<String, String> row, String... columns) {
		String want = q.getOrDefault(key, "");
		if (want.isEmpty())
			return true;
		for (String column : columns) {
			if (want.equals(row.get(column)))
				return true;
		}
		return false;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	/** The rows of stubs/data/<name>.tsv; its first line names the columns. */
	static List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(DATA.resolve(name + ".tsv"), StandardCharsets.UTF_8);
		String[] columns = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty())
				continue;
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++)
				row.put(columns[i], i < cells.length ? cells[i] : "");
			rows.add(row);
		}
		return rows;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
