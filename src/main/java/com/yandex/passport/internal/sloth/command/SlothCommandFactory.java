package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.SlothEventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a CommandInterpreter (the sloth session's command runner) from three providers. Each get() reads every provider once and passes the
 * values to newInstance, which always constructs a new CommandInterpreter.
 */
public final class SlothCommandFactory implements Factory<CommandInterpreter> {
    public final Provider<CommandDispatcher> inputProvider;
    public final Provider<JsCommandParser> stateProvider;
    public final Provider<SlothEventReporter> sessionProvider;

    /**
     * Parameters come in the order parser, dispatcher, reporter. The three types differ, so
     * passing them in the wrong order fails to compile.
     */
    public SlothCommandFactory(Provider<JsCommandParser> stateProvider, Provider<CommandDispatcher> inputProvider, Provider<SlothEventReporter> sessionProvider) {
        this.stateProvider = stateProvider;
        this.inputProvider = inputProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public CommandInterpreter get() {
        return newInstance(this.stateProvider.get(), this.inputProvider.get(), this.sessionProvider.get());
    }

    public static SlothCommandFactory create(Provider<JsCommandParser> stateProvider, Provider<CommandDispatcher> inputProvider, Provider<SlothEventReporter> sessionProvider) {
        return new SlothCommandFactory(stateProvider, inputProvider, sessionProvider);
    }

    public static CommandInterpreter newInstance(JsCommandParser jsCommandParser, CommandDispatcher commandDispatcher, SlothEventReporter slothEventReporter) {
        return new CommandInterpreter(jsCommandParser, commandDispatcher, slothEventReporter);
    }
}
