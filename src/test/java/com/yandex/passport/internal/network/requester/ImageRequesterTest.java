/*
 * Serves a 4×4 PNG from a loopback HttpServer on a free port, counting hits and recording the
 * User-Agent. It then fetches the same url twice through ImageRequester. A single hit and the
 * identical Bitmap instance show that the second fetch never reached the network. The server is
 * stopped in finally so a failed assertion does not leave the port bound.
 */
package com.yandex.passport.internal.network.requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Avatars are downloaded once with the sign-in User-Agent and then served from the cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequesterTest {
    @Test
    public void secondFetchOfAnImageComesFromTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes are needed so the fetched body decodes into a Bitmap. The quality value
        // 100 has no effect on the lossless PNG format.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        // Atomics are used because the handler runs on the server's thread, not on the test's
        // thread.
        AtomicInteger hits = new AtomicInteger();
        AtomicReference<String> userAgent = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/avatar", exchange -> {
            hits.incrementAndGet();
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            // The declared length equals the exact byte count, so the client reads the whole
            // image.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar";
            ImageRequester requester = new ImageRequester(new OkHttpClient());

            Bitmap first = requester.fetchBitmapCached(url).compute();
            Bitmap second = requester.fetchBitmapCached(url).compute();

            assertNotNull(first);
            // assertSame rather than assertEquals: the cached object itself must come back, not an
            // equal copy.
            assertSame(first, second);
            assertEquals(1, hits.get());
            assertEquals(com.yandex.passport.internal.util.UserAgent.USER_AGENT, userAgent.get());
        } finally {
            server.stop(0);
        }
    }
}
