package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The link string an [Intention] travels as in the messenger's bundles (the source of an opened
 * screen), written with toUrl and read back with Intention.parse.
 */
class IntentionLinksTest {

    @After
    fun enableAssertions() = Assertions.setEnabled(true)

    @Test
    fun eachKindOfIntentionComesBackFromItsLink() {
        val withData = Intention.IntentWithData(serviceId = "s1", clickId = "c|2")
        assertEquals("intent_with_data|{\"service_id\":\"s1\",\"visit_id\":null,\"click_id\":\"c|2\"}", withData.toUrl())
        assertEquals(withData, Intention.parse(withData.toUrl()))

        // Only the first '|' after the prefix splits the host name from the host string.
        val hostLink = Intention.parse(Intention.HostLink("app.id", "path|with|bars").toUrl()) as Intention.HostLink
        assertEquals("app.id", hostLink.hostName)
        assertEquals("path|with|bars", hostLink.hostString)

        assertSame(Intention.Intent, Intention.parse("intent"))
        assertSame(Intention.ChatInfo, Intention.parse(Intention.ChatInfo.toUrl()))
    }

    @Test
    fun unknownMissingAndMalformedLinks() {
        assertNull(Intention.parse(null))
        assertNull(Intention.parse("no such intention"))
        assertNull(Intention.parse("host_link|no separator"))
        assertSame(Intention.Other, Intention.parseOrDefault("no such intention", Intention.Other))
        // Missing keys give null ids.
        assertEquals(Intention.IntentWithData(visitId = "v"), Intention.parse("intent_with_data|{\"visit_id\":\"v\"}"))

        // Broken JSON after the prefix is a failed assumption; with checks off it reads as no link.
        try {
            Intention.parse("intent_with_data|{broken")
            throw IllegalStateException("expected an AssertionError")
        } catch (expected: AssertionError) {
        }
        Assertions.setEnabled(false)
        assertNull(IntentWithDataCodec.INSTANCE.parse("intent_with_data|{broken"))
    }
}
