package unnamed

/** An audio output of a call: the earpiece, the loudspeaker, wired headphones or a Bluetooth device. */
sealed class AudioDevice {
    object Earpiece : AudioDevice()
    object Speaker : AudioDevice()
    object Headphones : AudioDevice()
    data class Bluetooth(val name: String) : AudioDevice()
}
