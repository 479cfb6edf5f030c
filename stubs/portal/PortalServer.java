/*
 * Stand-in for the portal server api.portal.example, which can't be had here. It answers the app's
 * requests as an HTTP proxy would (each request names the absolute URL), computing each answer from
 * the query and the data in portal.properties beside it. Point the app at it with the JVM's
 * http.proxyHost and http.proxyPort. Runnable alone: java stubs/portal/PortalServer.java [port]
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PortalServer implements HttpHandler {
	/** game.N: the url of mini game N; list.T: the titles of article list T, separated by |. */
	public final Properties data = new Properties();
	public final HttpServer server;

	public PortalServer(int port) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/portal/portal.properties"), "UTF-8")) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String body;
		if ("h5".equals(query.get("m"))) {
			String url = data.getProperty("game." + query.get("id"));
			body = url == null ? "{\"data\":\"\"}" : "{\"data\":{\"url\":" + quote(url) + "}}";
		} else {
			String id = query.containsKey("typeid") ? query.get("typeid") : query.get("sid");
			String list = data.getProperty("list." + id, "");
			String[] titles = list.isEmpty() ? new String[0] : list.split("\\|");
			int size = Integer.parseInt(query.get("pageSize"));
			int from = (Integer.parseInt(query.get("page")) - 1) * size;
			StringBuilder items = new StringBuilder();
			for (int i = Math.max(from, 0); i < Math.min(from + size, titles.length); i++) {
				items.append(items.length() == 0 ? "" : ",").append("{\"title\":").append(quote(titles[i])).append('}');
			}
			body = "{\"next\":" + (items.length() > 0) + ",\"data\":[" + items + "]}";
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static void main(String[] args) throws IOException {
		PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("portal stand-in on 127.0.0.1:" + portal.server.getAddress().getPort());
	}
}
