/*
 * Turns a settings JSON object into an xdb by choosing a transform from its settings_version.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {
    public final ro2 settingsStorage;

    public SettingsParser(ro2 settingsStorage) {
        super();
        this.settingsStorage = settingsStorage;
    }

    public static leb transformForVersion(int settingsVersion) {
        // Only version 3 gets seb. Any other value, such as 2, is logged and handled by ka3.
        if(settingsVersion != 3) {
            t77.f().d("Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.");
            return new ka3();
        }
        return new seb();
    }

    public xdb parse(JSONObject json) throws JSONException {
        // getInt throws JSONException when settings_version is missing or is not a number.
        return transformForVersion(json.getInt("settings_version")).a(this.settingsStorage, json);
    }
}
