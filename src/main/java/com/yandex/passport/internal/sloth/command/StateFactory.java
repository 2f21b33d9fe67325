/*
 * Supplies JsCommandParser, which takes no dependencies: get() and newInstance() build a new
 * parser per call, while create() always returns the one shared factory.
 */
package com.yandex.passport.internal.sloth.command;

import dagger.internal.Factory;

public final class StateFactory implements Factory<JsCommandParser> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        /**
         * Set when InstanceHolder is first used; Java class initialization runs this once, even if
         * several threads call create() at the same time.
         */
        public static final StateFactory INSTANCE = new StateFactory();

        public static StateFactory instance() {
            return INSTANCE;
        }
    }

    @Override
    public JsCommandParser get() {
        return newInstance();
    }

    public static StateFactory create() {
        return InstanceHolder.instance();
    }

    public static JsCommandParser newInstance() {
        return new JsCommandParser();
    }
}
