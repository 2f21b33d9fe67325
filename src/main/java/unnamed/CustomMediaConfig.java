/*
 * Immutable value holding two optional Boolean switches, one forcing the hardware noise suppressor
 * and one forcing the acoustic echo canceler; either may be null. equals, hashCode and toString
 * cover both fields and handle null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomMediaConfig {
    public final Boolean forceHardwareAcousticEchoCanceler;
    public final Boolean forceHardwareNoiseSuppressor;

    public CustomMediaConfig() {
        // Mask 3 sets both default bits, so both fields end up null.
        this(null, null, 3, null);
    }

    public CustomMediaConfig(Boolean forceHardwareNoiseSuppressor, Boolean forceHardwareAcousticEchoCanceler) {
        this.forceHardwareNoiseSuppressor = forceHardwareNoiseSuppressor;
        this.forceHardwareAcousticEchoCanceler = forceHardwareAcousticEchoCanceler;
    }

    /**
     * Kotlin default-argument bridge: bit 1 of the mask puts null in place of the noise suppressor
     * and bit 2 puts null in place of the echo canceler. For example, mask 2 keeps noiseSuppressor
     * and nulls echoCanceler.
     */
    public CustomMediaConfig(Boolean noiseSuppressor, Boolean echoCanceler, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : noiseSuppressor, (mask & 2) != 0 ? null : echoCanceler);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomMediaConfig)) {
            return false;
        }
        CustomMediaConfig customMediaConfig = (CustomMediaConfig) other;
        if (!Intrinsics.areEqual(this.forceHardwareNoiseSuppressor, customMediaConfig.forceHardwareNoiseSuppressor)) {
            return false;
        }
        return Intrinsics.areEqual(this.forceHardwareAcousticEchoCanceler, customMediaConfig.forceHardwareAcousticEchoCanceler);
    }

    @Override
    public int hashCode() {
        Boolean forceHardwareNoiseSuppressor = this.forceHardwareNoiseSuppressor;
        // Uses the usual multiply-by-31 combination, with a null field hashing to 0, which keeps
        // it consistent with equals.
        return ((forceHardwareNoiseSuppressor == null ? 0 : forceHardwareNoiseSuppressor.hashCode()) * 31) + (this.forceHardwareAcousticEchoCanceler != null ? this.forceHardwareAcousticEchoCanceler.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CustomMediaConfig(forceHardwareNoiseSuppressor=" + this.forceHardwareNoiseSuppressor + ", forceHardwareAcousticEchoCanceler=" + this.forceHardwareAcousticEchoCanceler + ")";
    }
}
