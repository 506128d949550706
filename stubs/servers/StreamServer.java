// Stand-in radio station (the real stations can't be had here): for each GET of a path given on
// the command line it answers 200 with a bounded stream of silent audio bytes; when the request
// asks for ICY metadata ("Icy-MetaData: 1") it sends "icy-metaint" and, after every metaint audio
// bytes, a block StreamTitle='<title>'; with the title given for that path.
// Start: java stubs/servers/StreamServer.java PORT /path="Artist - Title" ...  (listens on 127.0.0.1)

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StreamServer {
	static final int METAINT = 1024;
	static final int BLOCKS = 16;

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		for (int i = 1; i < args.length; i++) {
			String path = args[i].substring(0, args[i].indexOf('='));
			String title = args[i].substring(path.length() + 1);
			server.createContext(path, exchange -> {
				boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
				byte[] meta = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
				int blocks = (meta.length + 15) / 16;
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (int b = 0; b < BLOCKS; b++) {
					body.write(new byte[METAINT]);
					if (icy) {
						body.write(blocks);
						body.write(meta);
						body.write(new byte[blocks * 16 - meta.length]);
					}
				}
				exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
				if (icy) {
					exchange.getResponseHeaders().set("icy-metaint", "" + METAINT);
				}
				System.out.println("GET " + path + (icy ? " with metadata" : ""));
				exchange.sendResponseHeaders(200, body.size());
				try (OutputStream out = exchange.getResponseBody()) {
					body.writeTo(out);
				}
			});
		}
		server.start();
		System.out.println("listening on 127.0.0.1:" + args[0]);
	}
}
