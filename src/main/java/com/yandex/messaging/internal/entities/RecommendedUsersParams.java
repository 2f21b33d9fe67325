package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_recommended_users: the sort order and the ranking settings.
 */
public class RecommendedUsersParams {
    @Json(name = "sort")
    public String sort;

    @Json(name = "ranking")
    public Ranking[] ranking;

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setRanking(Ranking[] ranking) {
        this.ranking = ranking;
    }
}
