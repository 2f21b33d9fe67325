/*
 * Deletes on-disk profile data: profile directories that sit beside profileDir and preference XML
 * files in prefsDir. flushOutdatedProfiles removes everything except the current profile and runs
 * at most once, tracked by a boolean persisted in prefs; flushProfiles removes every matching
 * entry each time it is called. Both report the deletion counts to analytics when anything was
 * removed, and turn any thrown error into an analytics error report instead of propagating it.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfileFlusher {
    public static final Companion Companion = new Companion();
    private static final String OUTDATED_PROFILES_REMOVED = "OUTDATED_PROFILES_REMOVED";

    public final File profileDir;
    public final File prefsDir;
    public final String profileId;
    public final Analytics3 analytics;
    public final SharedPreferences prefs;
    public boolean outdatedProfilesRemoved;

    public ProfileFlusher(
            File profileDir,
            File prefsDir,
            String profileId,
            Analytics3 analytics,
            SharedPreferences prefs
    ) {
        Intrinsics.checkNotNullParameter(profileDir, "profileDir");
        Intrinsics.checkNotNullParameter(prefsDir, "prefsDir");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.profileDir = profileDir;
        this.prefsDir = prefsDir;
        this.profileId = profileId;
        this.analytics = analytics;
        this.prefs = prefs;

        // Loaded once here; flushOutdatedProfiles checks only this in-memory copy, so clearing the
        // stored value later has no effect on an existing instance.
        outdatedProfilesRemoved = prefs.getBoolean(OUTDATED_PROFILES_REMOVED, false);
    }

    public final void flushOutdatedProfiles() {
        if (outdatedProfilesRemoved) {
            return;
        }
        analytics.reportEvent("tech_flush_outdated_profiles_started");
        try {
            int profileCount = deleteProfileDirs(true);
            int prefsCount = deletePrefsFiles(true);

            if (prefsCount > 0 || profileCount > 0) {
                analytics.reportEvent(
                        "tech_flush_outdated_profiles",
                        MapsKt.mapOf(
                                TuplesKt.to("prefsCount", Integer.valueOf(prefsCount)),
                                TuplesKt.to("profileCount", Integer.valueOf(profileCount))
                        ));
            }
        } catch (Throwable t) {
            analytics.reportError("tech_flush_outdated_profiles_error", t);
        } finally {
            // In finally, so the one-time flush is marked done even after an error and is not
            // retried by later calls or later instances.
            prefs.edit().putBoolean(OUTDATED_PROFILES_REMOVED, true).apply();
            outdatedProfilesRemoved = true;
        }
    }

    public final int deleteProfileDirs(boolean removeOutdatedOnly) throws IOException {
        // Profile directories are the siblings of profileDir, so the scan runs over its parent;
        // with outdated-only set, the entry with the same name as profileDir is kept.
        File msgDir = profileDir.getParentFile();
        if (msgDir == null) throw new IOException("no messenger dir");
        File[] dirs = msgDir
                .listFiles((File dir) -> !(removeOutdatedOnly && Intrinsics.areEqual(profileDir.getName(), dir.getName()))
                        && isValidProfileFile(dir));
        if (dirs != null) for (File dir: dirs) {
            FilesKt.deleteRecursively(dir);
        }
        // Counts entries that matched the filter, not successful deletions, since the result of
        // deleteRecursively is ignored; a null from listFiles, as for a non-directory or an I/O
        // error, gives 0.
        return dirs != null ? dirs.length : 0;
    }

    public final int deletePrefsFiles(boolean removeOutdatedOnly) {
        // With outdated-only set, any file whose name contains profileId anywhere is kept, not
        // just an exact match; the delete result is ignored, so the count includes files that
        // failed to delete.
        File[] prefsFiles = prefsDir.listFiles(
                (File prefsFile) -> !(removeOutdatedOnly && prefsFile.getName().contains(profileId))
                        && isValidPrefsFileName(prefsFile.getName())
        );

        if (prefsFiles != null) {
            for (File prefsFile : prefsFiles) {
                prefsFile.delete();
            }
        }

        return prefsFiles != null ? prefsFiles.length : 0;
    }

    /**
     * Has no run-once guard and also deletes the current profile's directory and prefs files.
     */
    public final void flushProfiles() {
        try {
            int profileCount = deleteProfileDirs(false);
            int prefsCount = deletePrefsFiles(false);
            if (prefsCount > 0 || profileCount > 0) {
                analytics.reportEvent(
                        "tech_flush_profiles",
                        MapsKt.mapOf(
                                TuplesKt.to("prefsCount", Integer.valueOf(prefsCount)),
                                TuplesKt.to("profileCount", Integer.valueOf(profileCount))
                        ));
            }
        } catch (Throwable t) {
            analytics.reportError("tech_flush_profiles_error", t);
        }
    }

    public final boolean isValidProfileFile(File file) {
        return ProfileFileValidator.INSTANCE.isValid(file.getName());
    }

    /**
     * Example: a name formed as PREFS_PREFIX + id + ".xml" passes the case-sensitive suffix check,
     * loses ".xml" to become PREFS_PREFIX + id, and only id is validated; the UI prefix is tested
     * first, so a name starting with it is stripped of that prefix instead.
     */
    public final boolean isValidPrefsFileName(String fileName) {
        if (!StringsKt.endsWith(fileName, ".xml", false)) {
            return false;
        }
        String base = StringsKt.substringBeforeLast(fileName, '.', fileName);
        boolean isUiPrefs = StringsKt.startsWith(fileName, PrefsConstants.UI_PREFS_PREFIX, false);
        if (!StringsKt.startsWith(fileName, PrefsConstants.PREFS_PREFIX, false) && !isUiPrefs) {
            return false;
        }
        if (isUiPrefs) {
            return ProfileFileValidator.INSTANCE
                    .isValid(base.substring(PrefsConstants.UI_PREFS_PREFIX.length()));
        }
        return ProfileFileValidator.INSTANCE
                .isValid(base.substring(PrefsConstants.PREFS_PREFIX.length()));
    }

    public static final class Companion {
    }
}
