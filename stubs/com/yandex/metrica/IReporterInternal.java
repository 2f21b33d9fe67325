// Stand-in for the analytics SDK (the maker's, not used): the internal reporter the sign-in code is given.
// It reports into the same kept list as YandexMetrica (getReports); nothing is sent anywhere.
package com.yandex.metrica;

public interface IReporterInternal extends IReporter {
    void reportUnhandledException(Throwable throwable);

    /** The user the following reports belong to; null clears it. */
    void setUserProfileID(String profileId);
}
