package com.yandex.messaging.internal.pending;

import android.util.Log;

import com.yandex.messaging.internal.LocalMessageRef;

import unnamed.ActionsHolder;
import unnamed.ChatComponent;
import unnamed.ChatRequest;
import unnamed.OutgoingMessage;
import unnamed.UserComponent;

/**
 * The user's messages on their way out, by chat: an added message goes to its chat's timeline
 * actions (sent on the user's connection) once the chat is known to the user. Logic looper only.
 */
public final class PendingMessageQueue {
    private static final String TAG = "PendingMessageQueue";

    private final ActionsHolder actionsHolder;

    public PendingMessageQueue(ActionsHolder actionsHolder) {
        this.actionsHolder = actionsHolder;
    }

    public void add(ChatRequest chatRequest, final OutgoingMessage message) {
        actionsHolder.addAction(new ActionsHolder.ChatAction(chatRequest) {
            @Override
            protected void run(UserComponent userComponent, ChatComponent chatComponent) {
                chatComponent.timelineActions().send(message);
            }
        });
    }

    /**
     * A local message ref names the chat and the local timestamp only, while a message on its way
     * out is known by its client id: there is no path yet from one to the other, so nothing is
     * cancelled.
     */
    public void cancel(ChatRequest chatRequest, LocalMessageRef ref) {
        Log.w(TAG, "cancel of " + ref + " is not carried out: no path from a local ref to a message on its way out");
    }

    /** Pinning a message that is not on the server yet: the same want of a path as {@link #cancel}. */
    public void pin(ChatRequest chatRequest, LocalMessageRef ref) {
        Log.w(TAG, "pin of " + ref + " is not carried out: no path from a local ref to a message on its way out");
    }
}
