package example.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.yandex.passport.api.SenderIdResolver;
import java.util.UUID;

/**
 * Stand-in for the device's push transport (Firebase Cloud Messaging: a device service, not in this build).
 * It gives each sender id the registration token the sign-in library subscribes its accounts with: made at the
 * first ask and kept in SharedPreferences; {@link #refreshToken} replaces a sender's token, as the transport
 * does when it rotates one. No message is delivered by it: the host hands a received push to the library.
 */
public final class PushTransport implements SenderIdResolver {
    private final SharedPreferences preferences;

    public PushTransport(Context context) {
        preferences = context.getSharedPreferences("push_transport", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String resolveSenderId(String senderId) {
        String token = preferences.getString(senderId, null);
        return token != null ? token : refreshToken(senderId);
    }

    /** Gives the sender id a new token and answers it. */
    public synchronized String refreshToken(String senderId) {
        String token = senderId + ":" + UUID.randomUUID();
        preferences.edit().putString(senderId, token).commit();
        return token;
    }
}
