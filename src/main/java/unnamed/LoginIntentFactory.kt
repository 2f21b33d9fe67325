package unnamed

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.properties.AuthProperties

/**
 * Creates intents to start account authorization process.
 */
public interface LoginIntentFactory {

    /**
     * Create an intent to start login process.
     */
    public fun createLoginIntent(context: Context, loginProperties: SdkConfig): Intent

    /**
     * Creates an intent from AuthProperties rather than from an SdkConfig.
     */
    public fun createIntent(context: Context, properties: AuthProperties): Intent
}
