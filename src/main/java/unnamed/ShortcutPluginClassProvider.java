/*
 * A single shared zero-argument function that returns the Kotlin class object for ShortcutPlugin.
 * The class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.shortcut.ShortcutPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ShortcutPluginClassProvider extends Lambda<KClass<ShortcutPlugin>> implements Function0<KClass<ShortcutPlugin>> {
    public static final ShortcutPluginClassProvider INSTANCE = new ShortcutPluginClassProvider();

    public ShortcutPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<ShortcutPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(ShortcutPlugin.class);
    }
}
