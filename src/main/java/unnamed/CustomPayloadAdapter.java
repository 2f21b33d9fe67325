/*
 * Binds JsonAdapterBase to CustomPayload with the given Moshi instance; the null check on moshi
 * runs only after the superclass constructor has received it.
 */
package unnamed;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.message.CustomPayload;

import kotlin.jvm.internal.Intrinsics;

public final class CustomPayloadAdapter extends JsonAdapterBase<CustomPayload> {
    public CustomPayloadAdapter(Moshi moshi) {
        super(moshi, CustomPayload.class);
        Intrinsics.checkNotNullParameter(moshi, "moshi");
    }
}
