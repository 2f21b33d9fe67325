package com.yandex.messaging.internal.entities.message.calls;

/**
 * What a call's record in a chat tells of the call: its id, how it ended (1 took place, 2 and 5
 * missed or cancelled, 3 declined, 4 failed) and, for one that took place, how long it lasted (ms).
 */
public class CallInfo {
    public String callGuid;
    public int callStatus;
    public long duration;
}
