// Stand-in for the analytics SDK (the maker's, not used): a reporter of its own API key, as activateReporter
// makes it. Nothing is sent anywhere: what it is given is kept in the SDK's list of reports (YandexMetrica.getReports),
// with the reporter's key in front of the kind ("reporter:<key>:event").
package com.yandex.metrica;

import java.util.Map;

public interface IReporter {
    void reportEvent(String eventName);

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportError(String message, Throwable error);

    void resumeSession();

    void pauseSession();
}
