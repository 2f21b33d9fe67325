/*
 * Forwards camera session work (building a session config, configuring the device, repeating burst
 * capture, stopping) to a SessionImpl and adds no logic of its own. The nested Factory chooses the
 * implementation once, in its constructor, from three checks on the two camera info objects.
 * build() then creates a new implementation from the stored executor, scheduler, handler and
 * config provider, and wraps it. Each call to build() yields a separate wrapper and
 * implementation.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CameraSessionWrapper {

    public final SessionImpl impl;

    /**
     * Each wrapper method calls exactly one of these operations with its arguments unchanged and
     * returns that operation's result.
     */
    public interface SessionImpl {
        ybb createSessionConfig(int sessionType, List<hx8> outputConfigs, kkc.a callback);

        Executor getExecutor();

        z07<Void> configure(CameraDevice cameraDevice, ybb config, List<yb3> surfaces);

        z07<List<Surface>> captureBurst(List<yb3> captureConfigs, long sessionKey);

        boolean stop();
    }

    public CameraSessionWrapper(SessionImpl impl) {
        this.impl = impl;
    }

    public ybb createSession(int sessionType, List<hx8> outputConfigs, kkc.a callback) {
        return this.impl.createSessionConfig(sessionType, outputConfigs, callback);
    }

    public Executor getExecutor() {
        return this.impl.getExecutor();
    }

    public z07<Void> configureSession(CameraDevice cameraDevice, ybb config, List<yb3> list) {
        return this.impl.configure(cameraDevice, config, list);
    }

    public z07<List<Surface>> setRepeatingBurst(List<yb3> list, long sessionKey) {
        return this.impl.captureBurst(list, sessionKey);
    }

    public boolean stopRepeating() {
        return this.impl.stop();
    }

    public static class Factory {
        public final Executor executor;
        public final ScheduledExecutorService scheduler;
        public final Handler handler;
        public final z91 configProvider;
        public final c5a cameraInfo;
        public final c5a fallbackInfo;
        public final boolean useVendorImpl;

        public Factory(Executor executor, ScheduledExecutorService scheduler, Handler handler, z91 configProvider, c5a cameraInfo, c5a fallbackInfo) {
            this.executor = executor;
            this.scheduler = scheduler;
            this.handler = handler;
            this.configProvider = configProvider;
            this.cameraInfo = cameraInfo;
            this.fallbackInfo = fallbackInfo;
            // Evaluated once here, so later builds reuse the result. The vendor path is taken if
            // any check is true, and because || stops at the first true result, the later check
            // objects are not created.
            this.useVendorImpl = new m15(cameraInfo, fallbackInfo).b() || new e4e(cameraInfo).i() || new l15(fallbackInfo).d();
        }

        public CameraSessionWrapper build() {
            SessionImpl impl;
            // Only the vendor implementation receives the two camera info objects. The other
            // implementation gets only the provider, the executors and the handler.
            if (useVendorImpl) {
                impl = new vkc(cameraInfo, fallbackInfo, configProvider, executor, scheduler, handler);
            } else {
                impl = new qkc(configProvider, executor, scheduler, handler);
            }
            return new CameraSessionWrapper(impl);
        }
    }
}
