/*
 * Carries the alias that check_alias is asked to test, sent under the JSON key alias.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of check_alias.
 */
public class CheckAliasParams {
    @Json(name = "alias")
    public String alias;

    public CheckAliasParams() {
    }

    public CheckAliasParams(String alias) {
        this.alias = alias;
    }

}
