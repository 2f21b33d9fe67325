package com.yandex.passport.internal.sloth.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yandex.passport.internal.sloth.command.data.ReadyData;

import org.junit.Test;

import result.Result;

/**
 * Job P10 (the web sign-in page's bridge): a message of the page becomes the command of its method with the
 * request's id and its data; an unknown message and a malformed one come back as the bridge's errors.
 */
public class JsCommandParserTest {
    private final JsCommandParser parser = new JsCommandParser();

    @Test
    public void readyMessageBecomesReadyCommandWithItsData() {
        Result<JsCommand<?>, CommandException> result =
            parser.parseCommand("{\"version\":1,\"message\":\"ready\",\"requestId\":\"r1\",\"data\":{\"status\":\"ok\"}}");

        JsCommand<?> command = result.getOrNull();
        assertEquals(CommandMethod.Ready, command.getMethod());
        assertEquals("r1", command.getRequestId());
        assertEquals(new ReadyData("ok"), command.getData());
    }

    @Test
    public void unknownMessageIsInvalidMessageWithTheRequestsIds() {
        CommandException error =
            parser.parseCommand("{\"version\":1,\"message\":\"fly\",\"requestId\":\"r2\",\"data\":null}").errorOrNull();

        assertSame(CommandError.InvalidMessage.INSTANCE, error.getError());
        assertEquals("fly", error.getMethodName());
        assertEquals("r2", error.getRequestId());
    }

    @Test
    public void malformedMessageIsBadTypes() {
        CommandException error = parser.parseCommand("{\"version\":\"one\",\"message\":\"ready\"}").errorOrNull();

        assertSame(CommandError.BadTypes.INSTANCE, error.getError());
        assertEquals("N/A", error.getMethodName());
        assertTrue(error.getRequestId().isEmpty());
    }
}
