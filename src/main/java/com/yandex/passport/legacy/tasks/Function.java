package com.yandex.passport.legacy.tasks;

/** Turns a value of type T into one of type R (the result type comes first). */
public interface Function<R, T> {
    R apply(T value) throws Exception;
}
