package com.yandex.messaging.internal.entities;

/** The reactions a message got: each reaction with its count, and the current user's own one. */
public final class MessageReactions {
    public Reaction[] reactions;
    public Integer ownReaction;

    public static final class Reaction {
        public int type;
        public int count;
    }
}
