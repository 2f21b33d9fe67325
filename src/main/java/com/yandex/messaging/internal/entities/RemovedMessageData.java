package com.yandex.messaging.internal.entities;

/** One removed message, or a run of them shown as one row: {@link #removedGroupSize} says how many. */
public class RemovedMessageData extends MessageData {
    public int removedGroupSize;

    public RemovedMessageData() {
        super(TYPE_REMOVED);
    }

    public static RemovedMessageData singleMessage() {
        return group(1);
    }

    public static RemovedMessageData group(int size) {
        RemovedMessageData data = new RemovedMessageData();
        data.removedGroupSize = size;
        return data;
    }
}
