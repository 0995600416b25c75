package contact;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's contact server, which can't be had here. It listens on loopback, port 80,
 * takes the form that ContactActivity POSTs to /tingle/contact.php, appends each message it accepts
 * to a file and answers 1 when name, email and comments are all given, 0 otherwise.
 * Start it with: java stubs/contact/ContactServer.java [file]   (the file: contact-messages.txt)
 */
public class ContactServer {
	
	private final HttpServer server;
	
	public ContactServer(final Path messages) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/tingle/contact.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new HashMap<String, String>();
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
				String answer = "0";
				if (exchange.getRequestMethod().equals("POST") && filled(form, "name") && filled(form, "email") && filled(form, "comments")) {
					String message = "name: " + form.get("name") + "\nemail: " + form.get("email") + "\ntype: " + form.get("type")
							+ "\ncomments: " + form.get("comments") + "\n\n";
					synchronized (ContactServer.this) {
						Files.writeString(messages, message, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
					}
					answer = "1";
				}
				byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
	}
	
	private static boolean filled(Map<String, String> form, String field) {
		return form.get(field) != null && !form.get(field).isEmpty();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	public static void main(String[] args) throws IOException {
		new ContactServer(Paths.get(args.length > 0 ? args[0] : "contact-messages.txt"));
		System.out.println("Contact server on http://127.0.0.1:80/tingle/contact.php");
	}
}
