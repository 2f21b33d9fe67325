package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * One absence of a user.
 */
public class UserGap {
    @Json(name = "workflow")
    public String workflow;

    @Json(name = "date_from")
    public String dateFrom;

    @Json(name = "date_to")
    public String dateTo;

    /** The kind of an absence (the gap's workflow), as the user's avatar marks it. */
    public static final class Workflow {
        public final String name;

        public Workflow(String name) {
            this.name = name;
        }

        /** The colour of the avatar's border while the user is in a gap of this workflow. */
        public int colorRes() {
            return com.yandex.messaging.R.color.messaging_ui_user_gap;
        }
    }
}
