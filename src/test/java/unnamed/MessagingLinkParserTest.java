/*
 * Parses deep links with a parser whose environment allows a single web host, then checks which
 * action each link produces. Web chat and join links, and messenger-scheme invite and open links,
 * become OpenChat actions carrying their chat request, message timestamp, text and invite flag.
 * Foreign hosts, unknown messenger paths and other schemes come back as NotFound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.yandex.messaging.action.MessagingAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep links that reach the messenger screen are turned into the action the screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagingLinkParserTest {

    /**
     * The supplier lists web.example as the only allowed web host; the other.example link in the
     * last test is the one the environment does not allow.
     */
    private final MessagingLinkParser parser = new MessagingLinkParser(
            () -> new MessagingEnvironment(MessengerEnvironment.PRODUCTION, new String[] {"web.example"}));

    private LinkParseResult parse(String link) {
        // Each link is wrapped in an ACTION_VIEW intent, the form parseIntent takes.
        return parser.parseIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void webChatLinkOpensTheChatAtItsMessage() {
        // The path 0/0/abc/15 splits into the chat id 0/0/abc and a trailing 15 that becomes the
        // message timestamp. The text query parameter becomes the action's text.
        LinkParseResult.Found found = (LinkParseResult.Found) parse("https://web.example/messenger/chats/0/0/abc/15?text=hi");

        MessagingAction.OpenChat open = (MessagingAction.OpenChat) found.getAction();
        assertEquals(new ExistingChatRequest("0/0/abc"), open.getChatRequest());
        assertEquals(15L, open.getMessageRef().getTimestamp());
        assertEquals("hi", open.getText());
        assertSame(Intention.Intent.INSTANCE, found.getSource());
        // A well-formed chat id keeps the onboarding.
        assertFalse(found.getSkipOnboarding());
    }

    @Test
    public void messengerInviteLinkJoinsByHash() {
        LinkParseResult.Found found = (LinkParseResult.Found) parse("messenger://chat/invite_byhash?invite_hash=xyz");

        MessagingAction.OpenChat open = (MessagingAction.OpenChat) found.getAction();
        assertEquals(new InviteHash("xyz"), open.getChatRequest());
        assertTrue(open.getInvite());
    }

    @Test
    public void webThreadJoinLinkOpensTheThreadAtItsMessage() {
        // The join path abc/7/15 gives a thread id of abc with 7 as its second part, and 15 as the
        // message timestamp.
        LinkParseResult.Found found = (LinkParseResult.Found) parse("https://web.example/messenger/join/abc/7/15");

        MessagingAction.OpenChat open = (MessagingAction.OpenChat) found.getAction();
        assertEquals(new ThreadId("abc", 7L), open.getChatRequest());
        assertEquals(15L, open.getMessageRef().getTimestamp());
    }

    @Test
    public void chatIdThatIsNoChatIdSkipsOnboarding() {
        LinkParseResult.Found found = (LinkParseResult.Found) parse("messenger://chat/open?chat_id=Not.A.Chat");

        assertEquals(new ExistingChatRequest("Not.A.Chat"),
                ((MessagingAction.OpenChat) found.getAction()).getChatRequest());
        assertTrue(found.getSkipOnboarding());
    }

    @Test
    public void unknownLinksAreNotFound() {
        // A host the environment does not allow, a messenger link no handler knows, another scheme.
        assertSame(LinkParseResult.NotFound.INSTANCE, parse("https://other.example/messenger/chats/0/0/abc"));
        assertSame(LinkParseResult.NotFound.INSTANCE, parse("messenger://chat/nothing-here"));
        assertSame(LinkParseResult.NotFound.INSTANCE, parse("ftp://web.example/messenger/chats/0/0/abc"));
    }
}
