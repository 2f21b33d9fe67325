package com.yandex.passport.internal.util

/**
 * The class is named by a string, so renaming or removing it changes the result.
 */
public object MinifyChecker {
    /**
     * @return true if code minified, i.e. MinifyUtilUnusedHelper is not available
     */
    public fun isMinified(): Boolean = !ClassChecker.isClassAvailable("com.yandex.passport.internal.util.MinifyUtilUnusedHelper")
}
