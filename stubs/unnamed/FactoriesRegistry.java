/*
 * Stand-in: the registry of the meetings plug-in (com.yandex.messaging.telemost.TelemostPlugin), a
 * module that is not part of this app. Its loader finds no plug-in class and makes none, so the
 * messenger runs its no-op meetings (TelemostController.NoOpTelemostController). The tree's own
 * loader of it is PluginLoader.TelemostPluginLoader (out of the build: the other plug-ins' classes
 * are absent); once that is in, TelemostController's factory is to use it and this goes.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FactoriesRegistry {
    private FactoriesRegistry() {
    }

    public static final class TelemostPluginLoader {
        public static final TelemostPluginLoader instance = new TelemostPluginLoader();

        static final String PLUGIN_CLASS = "com.yandex.messaging.telemost.TelemostPlugin";

        /** The plug-in made with its dependencies, or null when the app has no such plug-in. */
        public TelemostController createPlugin(Function0<? extends TelemostPluginDependencies> dependencies) {
            try {
                Class.forName(PLUGIN_CLASS);
            } catch (ClassNotFoundException absent) {
                return null;
            }
            throw new IllegalStateException(PLUGIN_CLASS + " is present but this stand-in cannot load it");
        }
    }
}
