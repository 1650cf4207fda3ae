/*
 * Stand-in for the ad network, not the real one: a small HTTP server on localhost that answers
 * each GET /ad with the next PNG ad listed in ads.txt beside it, in turn, and its click URL in
 * the Ad-Click-URL header. Start it from the project folder:
 *   java stubs/adserver/AdServer.java [port]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {

	public static void main(String[] args) throws IOException {
		File folder = new File("stubs/adserver");
		List<String[]> ads = new ArrayList<>();
		for (String line : Files.readAllLines(new File(folder, "ads.txt").toPath())) {
			String[] ad = line.trim().split("\\s+");
			if (ad.length == 2) {
				ads.add(ad);
			}
		}
		AtomicInteger next = new AtomicInteger();
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ad", exchange -> {
			String[] ad = ads.get(next.getAndIncrement() % ads.size());
			byte[] png = Files.readAllBytes(new File(folder, ad[0]).toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.getResponseHeaders().set("Ad-Click-URL", ad[1]);
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		System.out.println("Ad server on http://localhost:" + port + "/ad");
	}
}
