/*
 * Puts a camera2 OutputConfiguration behind the OutputConfigurationImpl interface and picks the
 * implementation class by API level, with thresholds at 33, 28, 26 and 24. The constructor creates
 * a new configuration from an id and a surface. wrap adopts an existing platform object. Every
 * other method delegates to mImpl, and equals and hashCode compare the implementations, so two
 * wrappers are equal exactly when their implementations are.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class OutputConfigurationWrapper {
    /**
     * The calls every version-specific implementation must support. getUnderlying returns the
     * platform object.
     */
    public interface OutputConfigurationImpl {
        void addSurface(Surface surface);

        void enableSurfaceSharing();

        String getPhysicalCameraId();

        Surface getSurface();

        Object getUnderlying();

        void setPhysicalCameraId(String str);

        void setStreamUseCase(long j);
    }

    /**
     * Set once in a constructor and never reassigned.
     */
    public final OutputConfigurationImpl mImpl;

    public OutputConfigurationWrapper(int id, Surface surface) {
        // Levels are tested from highest down. For example, SDK 30 skips 33 and picks kx8. Below
        // 24, mx8 receives only the surface, and the id is not passed.
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            this.mImpl = new lx8(id, surface);
        } else if (i >= 28) {
            this.mImpl = new kx8(id, surface);
        } else if (i >= 26) {
            this.mImpl = new jx8(id, surface);
        } else if (i >= 24) {
            this.mImpl = new ix8(id, surface);
        } else {
            this.mImpl = new mx8(surface);
        }
    }

    // Wraps a platform OutputConfiguration; returns null below API 24 or when it can't be wrapped.
    public static OutputConfigurationWrapper wrap(Object obj) {
        // Declared as ix8, so the results of lx8.k, kx8.j and jx8.i must all be assignable to ix8.
        ix8 impl = null;
        if (obj == null) {
            return null;
        }
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            // Each cast throws ClassCastException if obj is not an OutputConfiguration.
            impl = lx8.k((OutputConfiguration) obj);
        } else if (i >= 28) {
            impl = kx8.j((OutputConfiguration) obj);
        } else if (i >= 26) {
            impl = jx8.i((OutputConfiguration) obj);
        } else if (i >= 24) {
            impl = ix8.h((OutputConfiguration) obj);
        }
        // Null comes back when the SDK is below 24, because no branch runs, or when the chosen
        // factory itself returns null.
        if (impl == null) {
            return null;
        }
        return new OutputConfigurationWrapper(impl);
    }

    public void addSurface(Surface surface) {
        this.mImpl.addSurface(surface);
    }

    public void enableSurfaceSharing() {
        this.mImpl.enableSurfaceSharing();
    }

    public String getPhysicalCameraId() {
        return this.mImpl.getPhysicalCameraId();
    }

    public Surface getSurface() {
        return this.mImpl.getSurface();
    }

    public void setPhysicalCameraId(String str) {
        this.mImpl.setPhysicalCameraId(str);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigurationWrapper)) {
            return false;
        }
        // Equality is decided entirely by the implementations, so the API-level classes define
        // what counts as the same configuration.
        return this.mImpl.equals(((OutputConfigurationWrapper) obj).mImpl);
    }

    public void setStreamUseCase(long j) {
        this.mImpl.setStreamUseCase(j);
    }

    public Object getUnderlying() {
        return this.mImpl.getUnderlying();
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same implementation object.
        return this.mImpl.hashCode();
    }

    /**
     * Used by wrap to adopt an implementation that already exists, without checking the API level.
     */
    public OutputConfigurationWrapper(OutputConfigurationImpl outputConfigurationImpl) {
        this.mImpl = outputConfigurationImpl;
    }
}
