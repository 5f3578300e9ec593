// Plugin site stand-in; see README.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import org.bukkit.plugin.*;

public class PluginSite {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String request = exchange.getRequestURI().toString();
			File jar = new File(args[1], request.replaceAll("/v2/resources/(\\d+)/download|/legacy/update\\.php\\?resource=(\\d+)|.*", "$1$2") + ".jar");
			try {
				byte[] body = request.startsWith("/v2/") ? Files.readAllBytes(jar.toPath()) : new PluginDescriptionFile(jar).getVersion().getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} catch (IOException | InvalidDescriptionException e) {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
