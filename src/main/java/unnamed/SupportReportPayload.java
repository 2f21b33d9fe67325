/*
 * Support report body serialized with Moshi. Each field maps to the JSON key in its @Json
 * annotation, and @OptionalField marks every field except deviceId, uuid and appVersion.
 */
package unnamed;

import com.squareup.moshi.Json;

public class SupportReportPayload {

    @OptionalField
    @Json(name = "device")
    public String device;

    @OptionalField
    @Json(name = "os")
    public String os;

    @Json(name = "device_id")
    public String deviceId;

    @OptionalField
    @Json(name = "login")
    public String login;

    @OptionalField
    @Json(name = "email")
    public String email;

    @Json(name = "u-uid")
    public String uuid;

    @Json(name = "app_version")
    public String appVersion;

    @OptionalField
    @Json(name = "answer_long_text_21797")
    public String details;

    @OptionalField
    @Json(name = "call_guid")
    public String callGuid;
}
