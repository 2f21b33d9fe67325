/*
 * Two static helpers: one reads the installed app's version code as a string, the other builds a
 * hyphen-joined locale tag at any platform level.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

public class CommonUtils {

    public static final TaggedLogger logger = new TaggedLogger("CommonUtils", "");

    public static String getAppVersionCode(Context context) {
        int versionCode;
        String appVersionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("CommonUtils", "Exception thrown when trying to get app version " + e.toString());
            // Returns the empty string rather than throwing when the package lookup fails.
            return appVersionCode;
        }
        return String.valueOf(versionCode);
    }

    public static String getLocaleTag(Locale locale) {
        if (PlatformVersion.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        }
        // Older platforms lack toLanguageTag, so the parts are joined by hand; Locale("en", "US")
        // gives "en-US", and empty country or variant parts are skipped.
        StringBuilder localeTagBuilder = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            localeTagBuilder.append("-").append(locale.getCountry());
        }
        if (!TextUtils.isEmpty(locale.getVariant())) {
            localeTagBuilder.append("-").append(locale.getVariant());
        }
        return localeTagBuilder.toString();
    }
}
