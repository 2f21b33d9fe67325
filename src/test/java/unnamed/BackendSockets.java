package unnamed;

import chatbackend.ChatBackend;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okio.Buffer;

/**
 * The program's own sockets (XivaSocketFactory) to the chat backend stand-in, for tests of what goes over them; a
 * test closes them before the backend goes.
 */
final class BackendSockets implements AutoCloseable {
    private final List<XivaSocketFactory.Socket> opened = new ArrayList<>();

    /** A socket signed in as the user, started and (the main looper running) connected; it takes no pushes. */
    XivaSocketFactory.Socket connect(ChatBackend backend, ChatBackend.User user) {
        boolean[] connected = {false};
        XivaSocketFactory.Socket socket = new XivaSocketFactory(
                new XivaConnector(new OkHttpClient(), BackoffPolicy.exponential(100, 1000)), "test-agent",
                (message, error) -> { }, (kind, code) -> { })
                .subscribe(new XivaSocketFactory.SocketDelegate<Object>() {
                    @Override public void setPaused(boolean paused) { }
                    @Override public boolean isReady() { return true; }
                    @Override public void onConnected() { connected[0] = true; }
                    @Override public void onDisconnected() { }
                    @Override public Object handlePush(String service, String event, Buffer payload) { return null; }
                    @Override public void onPush(String service, String event, Object push) { }
                    @Override public void onNetworkError() { }

                    @Override
                    public Disposable withAuthToken(kotlin.jvm.functions.Function1<? super AuthToken, kotlin.Unit> callback) {
                        callback.invoke(new AuthToken(user.token));
                        return () -> { };
                    }
                }, HttpUrl.get(backend.baseUrl()).newBuilder(), ChatBackend.SERVICE, "android", "s");
        opened.add(socket);
        socket.start();
        Looping.idleUntil(100, () -> connected[0]);
        return socket;
    }

    @Override
    public void close() {
        for (XivaSocketFactory.Socket socket : opened) {
            socket.close();
        }
    }
}
