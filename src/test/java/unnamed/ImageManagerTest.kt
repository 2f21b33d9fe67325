/*
 * Checks how ImageManager caches messenger files and how the avatar loader handles a request with
 * no address. The first test uses the fixture's fake backend. Anna uploads bytes into her private
 * chat with Bob. Bob's ImageManager then fetches them into messenger_images under the cache
 * directory. After the backend closes, a second read still gets the same bytes. The second test
 * draws a 48-pixel avatar with no address.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageManagerTest {
    /**
     * The fixture supplies the app and the fake backend, and tearDown closes it after each test.
     */
    private val fixture = UserScopeFixture()

    @After
    fun tearDown() {
        fixture.close()
    }

    @Test
    fun aMessengerFileIsDownloadedOnceAndAMissingOneLeavesNothingBehind() {
        val anna = fixture.backend.registerUser("Anna")
        val bob = fixture.backend.registerUser("Bob")
        val chatId = fixture.backend.call("create_private_chat", anna, mapOf<String, Any>("user_guid" to bob.guid))["chat_id"] as String
        val bytes = byteArrayOf(1, 2, 3, 4)
        val fileId = fixture.backend.upload(anna, chatId, "a.bin", bytes)
        // The BrickProvider lambda builds Bob's API, so the file is fetched as the chat's other
        // member.
        val images = ImageManager(fixture.app, BrickProvider { fixture.api(bob) })
        val directory = File(fixture.app.cacheDir, "messenger_images")

        // An id the backend never issued gives null. The next check shows no file is left behind.
        // list() is null while the directory does not exist yet, hence the empty-list fallback.
        assertNull(fixture.io { images.cachedFile("no-such-file") })
        assertEquals(emptyList<String>(), directory.list()?.toList() ?: emptyList<String>())

        assertArrayEquals(bytes, fixture.io { images.cachedFile(fileId) }!!.readBytes())
        // Once there, it is read from the cache: the backend is not asked again.
        fixture.backend.close()
        assertArrayEquals(bytes, fixture.io { images.cachedFile(fileId) }!!.readBytes())
        // Without file calls only what is there already is found.
        assertNull(ImageManager(fixture.app).cachedFile("no-such-file"))
    }

    @Test
    fun anAvatarWithoutAddressIsDrawnInTheRequestedSize() {
        // The loader's ImageManager gets no API provider.
        val loader = MessengerAvatarLoader({ ImageManager(fixture.app) }, AvatarCreator())
        val avatar = runBlocking { loader.loadAvatarCachedBitmap(AvatarRequest.create(null, 48, "Bob", "#336699")) }
        assertEquals(48, avatar.bitmap.width)
        assertEquals(48, avatar.bitmap.height)
        assertNull(avatar.uri)
        // With a null address the avatar is drawn in the requested size rather than loaded, and it
        // reports MEMORY as its source.
        assertEquals(ImageManager.Source.MEMORY, avatar.source)
    }
}
