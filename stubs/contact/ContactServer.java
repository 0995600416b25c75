package contact;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's contact server, which can't be had here. It listens on loopback, port 443
 * (HTTPS, with the key that the build makes in target/contact.p12 for www.contact.example), takes
 * the form that ContactActivity POSTs to /tingle/contact.php, appends each message it accepts to a
 * file and answers 1 when name, email and comments are all given, 0 otherwise.
 * Start it with: java stubs/contact/ContactServer.java [file]   (the file: contact-messages.txt)
 */
public class ContactServer {
	
	private final HttpsServer server;
	
	public ContactServer(final Path messages) throws IOException, GeneralSecurityException {
		char[] password = "tingle".toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		key.load(Files.newInputStream(Paths.get("target/contact.p12")), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
	
	public static void main(String[] args) throws IOException, GeneralSecurityException {
		new ContactServer(Paths.get(args.length > 0 ? args[0] : "contact-messages.txt"));
		System.out.println("Contact server on https://127.0.0.1:443/tingle/contact.php");
	}
}
