/*
 * Builds the sloth command runner from a parser, a dispatcher and an event reporter; its
 * dispatcher input is the type that SlothCommandsFactory produces.
 */
package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.SlothEventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a CommandInterpreter (the sloth session's command runner) from three providers. Each get() reads every provider once and passes the
 * values to newInstance, which always constructs a new CommandInterpreter.
 */
public final class SlothCommandFactory implements Factory<CommandInterpreter> {
    public final Provider<CommandDispatcher> dispatcherProvider;
    public final Provider<JsCommandParser> parserProvider;
    public final Provider<SlothEventReporter> reporterProvider;

    /**
     * Parameter order is parser, dispatcher, reporter, which differs from the field order above;
     * create, get and newInstance keep this parameter order.
     */
    public SlothCommandFactory(Provider<JsCommandParser> parserProvider, Provider<CommandDispatcher> dispatcherProvider, Provider<SlothEventReporter> reporterProvider) {
        this.parserProvider = parserProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public CommandInterpreter get() {
        // Arguments are evaluated left to right, so the parser provider is called first; if any
        // provider throws, the later ones are not called and no interpreter is returned.
        return newInstance(this.parserProvider.get(), this.dispatcherProvider.get(), this.reporterProvider.get());
    }

    /**
     * Only stores the providers, so none is called until get().
     */
    public static SlothCommandFactory create(Provider<JsCommandParser> parserProvider, Provider<CommandDispatcher> dispatcherProvider, Provider<SlothEventReporter> reporterProvider) {
        return new SlothCommandFactory(parserProvider, dispatcherProvider, reporterProvider);
    }

    public static CommandInterpreter newInstance(JsCommandParser parser, CommandDispatcher dispatcher, SlothEventReporter reporter) {
        return new CommandInterpreter(parser, dispatcher, reporter);
    }
}
