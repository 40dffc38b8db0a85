/*
 * STAND-IN AD SERVER (stub): not the real ad service, only enough of one for the
 * game's ad client (unnamed.AdLoader) to run on this machine.
 *
 * It answers every GET with an ad it makes itself: a one-colour PNG of the asked
 * size w x h (its own size, 240 x 240, when asked for 0 x 0), in a new colour each
 * time, and a click URL. The reply is the JSON array
 *   ["<click URL>", "<the PNG's bytes, one \\u00XX escape per byte>"]
 *
 * Run: java stubs/AdServer.java [port]      (port 8765 unless given)
 */
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class AdServer {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        AtomicInteger served = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            int w = param(query, "w");
            int h = param(query, "h");
            if (w <= 0 || h <= 0) {
                w = 240;
                h = 240;
            }
            int n = served.incrementAndGet();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(n * 0.17f, 0.8f, 0.9f));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);

            StringBuilder json = new StringBuilder("[\"http://127.0.0.1:" + port + "/click/" + n + "\",\"");
            for (byte b : png.toByteArray()) {
                json.append(String.format("\\u%04x", b & 0xff));
            }
            byte[] body = json.append("\"]").toString().getBytes(StandardCharsets.US_ASCII);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println("ad " + n + ": " + w + "x" + h + " for " + query);
        });
        server.start();
        System.out.println("AdServer listening on 127.0.0.1:" + port);
    }

    /** The integer value of name=... in the query, 0 when absent or not a number */
    private static int param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
