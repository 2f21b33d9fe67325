/*
 * Checks how the camera config is downloaded, cached and applied. setUp starts a local
 * static-files server, publishes its base URL in a system property and registers one back camera
 * with flash in Robolectric's shadows. The single test first serves truncated JSON and checks that
 * the file cache still ends up holding version 1 rather than the served version 5. It then serves
 * a valid version 2 and forces a reload. It checks the decoded cache entry, then the cameras that
 * ConfigProviderImpl builds from it. The helpers poll the cache file and join the download
 * threads.
 */
package com.yandex.eye.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import example.staticfiles.StaticFilesServer;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import unnamed.Cache;
import unnamed.CameraConfigProvider;
import unnamed.ConfigObserver;
import unnamed.ConfigProviderImpl;
import unnamed.DeviceOverrideAdapter;
import unnamed.DeviceOverrideConfig;
import unnamed.EyeCameraConfigManager;
import unnamed.FileCache;

@RunWith(RobolectricTestRunner.class)
public class EyeCameraConfigTest {
    /**
     * Where the server holds the config JSON; every server.put in the test replaces the body
     * served here.
     */
    private static final String PATH = "/s3/misc/eye_camera/eye_camera_default_config.json";

    private StaticFilesServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StaticFilesServer();
        // Set before any camera call, so that the download started by the facade sees this
        // server's base URL.
        System.setProperty("static.example", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();

        // The only camera the device reports: back-facing, with hardware flash, so turning flash
        // off later can only come from the config.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registered as id "0", the logical id that the provider is expected to report at the end
        // of the test.
        shadowOf(manager).addCamera("0", back);
        // Gives camera 0 a high-quality camcorder profile at 1280x720 and 30.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 3, 4, 5, 6, 1280, 720, 30, 7, 8));
    }

    @After
    public void tearDown() {
        // The property is cleared before the server closes, so nothing later resolves a URL on the
        // closed server.
        System.clearProperty("static.example");
        server.close();
        // The camera config manager is process-wide: the next camera starts it afresh, on its own files.
        ReflectionHelpers.setStaticField(EyeCameraConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EyeCameraConfigManager.class, "configCache", null);
    }

    /**
     * Waits for the download thread to store the version; the file is read raw (24-byte header, version at 12), then
     * whole (a file still being written does not decode).
     */
    private Cache.CacheEntry<DeviceOverrideConfig> awaitStored(int version) throws Exception {
        // The cache file that FileCache reads, kept in the app's cache directory.
        File file = new File(app.getCacheDir(), "eyeCameraConfig");
        // Polls every 50 ms for up to 20 s; the sleep is in the update clause, so the first check
        // runs at once.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // A file that does not exist yet reads as no bytes, which fails the length check below
            // and keeps polling.
            byte[] bytes = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (bytes.length > 24 && ByteBuffer.wrap(bytes).getInt(12) == version) {
                Cache.CacheEntry<DeviceOverrideConfig> entry =
                        new FileCache<>(file, new DeviceOverrideAdapter()).getEntry();
                // The raw header can show the version before the body is complete, so only a full
                // decode with a matching version ends the wait.
                if (entry != null && entry.getVersion() == version) return entry;
            }
        }
        // Reached only when no decodable entry with this version appears before the deadline.
        throw new AssertionError("config version " + version + " was not stored");
    }

    /** The threads started since {@code before}: each config download runs on a thread of its own (default-named); waits until they end. */
    private static void awaitDownloadsSince(Set<Thread> before) throws InterruptedException {
        // Compares a fresh snapshot of live threads with the set taken before the call that
        // started the downloads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with default names are joined; new threads that were given a name
            // are ignored.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(20_000);
                // The join is bounded at 20 s; a thread still alive after that fails the test
                // instead of hanging it.
                assertFalse("the config download did not end", thread.isAlive());
            }
        }
    }

    // One test: the config manager is a process-wide object, kept between the tests of a class.
    @Test
    public void downloadsTheDeviceConfigFromTheStaticHostAndKeepsTheBundledOneOnBadJson() throws Exception {
        // Unterminated JSON claiming version 5; it must not replace what is cached.
        server.put(PATH, "{\"version\": 5, \"configs\": [");
        // Snapshot taken before the first camera call, so any thread that call starts counts as
        // new.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        assertTrue(EyeCameraFacade.isCameraSupported(app));
        // First wait: version 1 reaches the file while the download may still be running.
        awaitStored(1);
        awaitDownloadsSince(before);
        // Read again after the download threads have ended, so this is the entry left once the bad
        // JSON was handled; it is still version 1, not 5.
        Cache.CacheEntry<DeviceOverrideConfig> entry = awaitStored(1);
        assertEquals(Boolean.TRUE, entry.getCache().getEditorEnabled());

        // Version 2 with two entries: the first is filtered to a model this device is not, so its
        // camera disable is skipped; the second has no filter and supplies the expected values.
        server.put(PATH, "{\"version\": 2, \"ttl\": 60000, \"configs\": ["
                + "{\"filter\": {\"model\": \"no such model\"}, \"config\": {\"camera\": {\"isEnabled\": false}}},"
                + "{\"config\": {\"editor\": {\"isEnabled\": false},"
                + " \"camera\": {\"back\": {\"isEnabled\": true, \"flash\": {\"isEnabled\": false}, \"frameRateRange\": {\"lower\": 15, \"upper\": 30}}}}}]}");
        // New snapshot, so only the threads of the forced reload are awaited.
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        EyeCameraFacade.loadCameraConfig(app, true);

        entry = awaitStored(2);
        awaitDownloadsSince(before);
        DeviceOverrideConfig config = entry.getCache();
        // The ttl comes from the JSON, not from a default.
        assertEquals(60000L, entry.getTtlMs());
        assertEquals(Boolean.FALSE, config.getEditorEnabled());
        assertEquals(Boolean.TRUE, config.getBackCameraConfig().isEnabled());
        assertEquals(Boolean.FALSE, config.getBackCameraConfig().getFlashlight().getFlashEnabled());
        assertEquals(15, (int) config.getBackCameraConfig().getFrameRateRange().getLower());
        // The config names no front camera, so its enabled flag stays unset.
        assertEquals(null, config.getFrontCameraConfig().isEnabled());

        // The stored config applied to this device's cameras: flash off, its frame rates, no front camera.
        CameraConfigProvider cameras = new ConfigProviderImpl(app, config, new ConfigObserver());
        assertEquals("0", cameras.getBaseCameraConfig().getLogicalCameraId());
        // Hardware flash is available (setUp), yet the config's flash override makes it
        // unsupported.
        assertFalse(cameras.backConfig().getFlashConfig().isSupported());
        assertEquals(15, (int) cameras.backConfig().getTargetFrameRateRange().getLower());
        // No front camera is registered, so the provider has no front config.
        assertNull(cameras.frontConfig());
    }
}
