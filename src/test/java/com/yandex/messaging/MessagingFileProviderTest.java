package com.yandex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingFileProviderTest {

    @Test
    public void aSavedDownloadOpensThroughTheProviderAndOtherFilesAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        File file = new File(downloads, "report.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }

        Uri uri = MessagingFileProvider.Companion.createUri(app, file);
        assertEquals("content://app.host.messaging.fileprovider/downloads/report.txt", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        File elsewhere = new File(app.getFilesDir(), "secret.txt");
        assertThrows(IllegalArgumentException.class,
                () -> MessagingFileProvider.Companion.createUri(app, elsewhere));
    }
}
