/*
 * Holds only the text of a system message, under the JSON key MessageText.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.NullableField;
import unnamed.ProtoField;

public class SystemGenericMessage {
    @Json(name = "MessageText")
    @ProtoField(tag = 1)
    @NullableField
    public String messageText;
}
