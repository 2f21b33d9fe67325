/*
 * Component exposing a SettingsScreen, plus a chaining Builder that takes dependencies and config
 * before build().
 */
package unnamed;

public interface SettingsComponent {

    SettingsScreen getComponent();


    public interface Builder {

        SettingsComponent build();

        Builder setDependencies(Dependencies dependencies);

        Builder setConfig(SettingsConfig config);
    }
}
