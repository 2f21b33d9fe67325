package unnamed

internal enum class DelayCurve {
    CONSTANT,
    LINEAR,
    EXPONENTIAL;
}
