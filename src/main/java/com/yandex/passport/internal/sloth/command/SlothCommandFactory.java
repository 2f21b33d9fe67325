package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.SlothEventReporter;
import le.a_2;
import uc.e_2;

/**
 * Builds a SlothCommand from three providers. Each get() reads every provider once and passes the
 * values to newInstance, which always constructs a new SlothCommand.
 */
public final class SlothCommandFactory implements e_2<SlothCommand> {
    public final a_2<CommandDispatcher> inputProvider;
    public final a_2<JsCommandParser> stateProvider;
    public final a_2<SlothEventReporter> sessionProvider;

    /**
     * Parameters come in the order parser, dispatcher, reporter. The three types differ, so
     * passing them in the wrong order fails to compile.
     */
    public SlothCommandFactory(a_2<JsCommandParser> stateProvider, a_2<CommandDispatcher> inputProvider, a_2<SlothEventReporter> sessionProvider) {
        this.stateProvider = stateProvider;
        this.inputProvider = inputProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public SlothCommand get() {
        return newInstance(this.stateProvider.get(), this.inputProvider.get(), this.sessionProvider.get());
    }

    public static SlothCommandFactory create(a_2<JsCommandParser> stateProvider, a_2<CommandDispatcher> inputProvider, a_2<SlothEventReporter> sessionProvider) {
        return new SlothCommandFactory(stateProvider, inputProvider, sessionProvider);
    }

    public static SlothCommand newInstance(JsCommandParser jsCommandParser, CommandDispatcher commandDispatcher, SlothEventReporter slothEventReporter) {
        return new SlothCommand(jsCommandParser, commandDispatcher, slothEventReporter);
    }
}
