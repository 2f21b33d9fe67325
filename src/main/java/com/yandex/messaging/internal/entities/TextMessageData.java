/*
 * A plain text message; its text lives in the inherited text field.
 */
package com.yandex.messaging.internal.entities;

public class TextMessageData extends MessageData {
    public TextMessageData() {
        super(TYPE_TEXT);
    }

    public TextMessageData(String text) {
        this();
        this.text = text;
    }
}
