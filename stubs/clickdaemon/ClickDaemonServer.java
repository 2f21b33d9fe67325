// Stand-in for the click-daemon backend (a server that can't be had): a small HTTP server on the loopback address
// of this machine. It takes click events POSTed to /clck/click, keeps every well-formed one (a path of key=value
// parts ending in "/*") and answers 200; anything else is answered 400 and not kept.
package clickdaemon;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ClickDaemonServer implements AutoCloseable {
    public static final String PATH = "/clck/click";
    private static final Pattern EVENT = Pattern.compile("(/[0-9A-Za-z_]+=(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*)+/\\*");

    private final HttpServer server;
    private final List<Map<String, String>> events = new ArrayList<>();

    public ClickDaemonServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int status;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (!EVENT.matcher(body).matches()) {
                status = 400;
            } else {
                status = 200;
                synchronized (events) {
                    events.add(parse(body));
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address of the click endpoint, for the app's "app.clickupload.url" setting. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort() + PATH;
    }

    /** The events received, each as its key=value parts in order. */
    public List<Map<String, String>> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : body.substring(1, body.length() - 2).split("/")) {
            int eq = part.indexOf('=');
            parts.put(part.substring(0, eq), part.substring(eq + 1));
        }
        return parts;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
