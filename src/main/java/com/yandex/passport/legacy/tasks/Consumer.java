package com.yandex.passport.legacy.tasks;

/** Takes a value. */
public interface Consumer<T> {
    void accept(T value);
}
