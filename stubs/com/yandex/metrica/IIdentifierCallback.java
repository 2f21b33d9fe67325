// Stand-in for the analytics SDK (the maker's, not used): a small working replacement with the members this
// code calls. Callback of YandexMetricaInternal.requestStartupIdentifiers.
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {
    /** Key of the uuid in the map given to onReceive. */
    String UUID = "uuid";
    /** Key of the device id in the map given to onReceive. */
    String DEVICE_ID = "device_id";

    void onReceive(Map<String, String> identifiers);

    void onRequestError(Reason reason);

    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }
}
