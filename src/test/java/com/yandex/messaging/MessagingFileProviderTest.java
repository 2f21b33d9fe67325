/*
 * Writes a three-byte photo under cache/messaging, gets a content URI for it from the provider and
 * checks the URI's authority and the messaging_cache path segment. It also checks the JPEG type
 * that the content resolver reports from the extension, and that a file in the files directory is
 * refused with IllegalArgumentException.
 */
package com.yandex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingFileProviderTest {

    @Test
    public void sharesMessagingFilesUnderItsAuthorityOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "messaging");
        // The directory must exist before FileOutputStream can create the file in it.
        dir.mkdirs();
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }

        Uri uri = MessagingFileProvider.Companion.createUri(context, file);
        assertEquals("content://app.host.messaging.fileprovider/messaging_cache/photo.jpg", uri.toString());
        assertEquals("image/jpeg", context.getContentResolver().getType(uri));

        try {
            MessagingFileProvider.Companion.createUri(context, new File(context.getFilesDir(), "other.txt"));
            fail();
        } catch (IllegalArgumentException expected) {
            // outside the configured paths
        }
    }
}
