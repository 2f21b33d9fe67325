/*
 * Pairs a reaction type with its count, under the JSON keys Type and Count.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

import unnamed.ProtoField;

public class ReactionInfo {
    @Json(name = "Type")
    @ProtoField(tag = 1)
    public int type;

    @Json(name = "Count")
    @ProtoField(tag = 2)
    public int count;
}
