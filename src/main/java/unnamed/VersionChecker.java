/*
 * Maps Android API levels to VersionLevel constants and compares the running device against them.
 * getVersionByLevel searches linearly for the first constant with exactly the given level. An
 * unmatched level becomes FUTURE if it is above the highest known level (FUTURE itself excluded),
 * and UNKNOWN otherwise. isAtLeast and isBelow compare the API level of the device's constant, so
 * on an unlisted device the level of FUTURE or UNKNOWN decides the answer.
 */
package unnamed;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class VersionChecker {
    public static final VersionChecker INSTANCE = new VersionChecker();

    public final VersionLevel getVersionByLevel(int level) {
        Object found;
        Iterator it = Arrays.asList(VersionLevel.values()).iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (((VersionLevel) found).getApiLevel() == level) {
                break;
            }
        }
        VersionLevel versionLevel = (VersionLevel) found;
        // Example: if the highest known constant has level 34, an unmatched 40 gives FUTURE and an
        // unmatched 2 gives UNKNOWN.
        return versionLevel == null ? level > getHighestKnownVersion().getApiLevel() ? VersionLevel.FUTURE : VersionLevel.UNKNOWN : versionLevel;
    }

    public final VersionLevel getCurrentVersion() {
        // Build.VERSION.SDK_INT is read on each call; nothing is cached.
        return getVersionByLevel(Build.VERSION.SDK_INT);
    }

    public final VersionLevel getHighestKnownVersion() {
        VersionLevel[] collectionEntries = VersionLevel.values();
        ArrayList arrayList = new ArrayList();
        for (VersionLevel entry : collectionEntries) {
            // FUTURE is left out so its own level never counts as the highest known one.
            if (entry != VersionLevel.FUTURE) {
                arrayList.add(entry);
            }
        }
        // The first entry with the highest level wins
        Iterator it = arrayList.iterator();
        Object highest = it.hasNext() ? it.next() : null;
        if (highest != null) {
            int maxLevel = ((VersionLevel) highest).getApiLevel();
            while (it.hasNext()) {
                Object candidate = it.next();
                int candidateLevel = ((VersionLevel) candidate).getApiLevel();
                if (maxLevel < candidateLevel) {
                    highest = candidate;
                    maxLevel = candidateLevel;
                }
            }
        }
        VersionLevel versionLevel = (VersionLevel) highest;
        // UNKNOWN is returned only when FUTURE is the sole constant.
        return versionLevel == null ? VersionLevel.UNKNOWN : versionLevel;
    }

    public final boolean isAtLeast(VersionLevel requirement) {
        Intrinsics.checkNotNullParameter(requirement, "requirement");
        // The comparison uses the mapped constant's getApiLevel, not SDK_INT directly.
        return getCurrentVersion().getApiLevel() >= requirement.getApiLevel();
    }

    public final boolean isBelow(VersionLevel requirement) {
        Intrinsics.checkNotNullParameter(requirement, "requirement");
        return getCurrentVersion().getApiLevel() < requirement.getApiLevel();
    }
}
