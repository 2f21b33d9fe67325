/*
 * A single shared zero-argument function that returns the Kotlin class object for
 * AttachmentsPlugin. The class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.attachments.AttachmentsPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AttachmentsPluginClassProvider extends Lambda<KClass<AttachmentsPlugin>> implements Function0<KClass<AttachmentsPlugin>> {
    public static final AttachmentsPluginClassProvider INSTANCE = new AttachmentsPluginClassProvider();

    public AttachmentsPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<AttachmentsPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(AttachmentsPlugin.class);
    }
}
