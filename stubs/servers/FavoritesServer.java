// Stand-in favorites server (the app maker's server can't be had here): answers
// POST /android/radio90favorite.php and prints each request's radio_id, add and remove.
// Start: java stubs/servers/FavoritesServer.java [ADDRESS [PORT]]  (default 127.0.0.2 80, where
// stubs/hosts points favorites.example)

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class FavoritesServer {
	public static void main(String[] args) throws Exception {
		String address = args.length > 0 ? args[0] : "127.0.0.2";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/android/radio90favorite.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new LinkedHashMap<>();
			for (String pair : body.split("&")) {
				String[] keyValue = pair.split("=", 2);
				form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
			System.out.println(exchange.getRequestMethod() + " radio_id=" + form.get("radio_id")
					+ " add=" + form.get("add") + " remove=" + form.get("remove"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("listening on " + address + ":" + port);
	}
}
