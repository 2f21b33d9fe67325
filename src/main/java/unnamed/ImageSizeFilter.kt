package unnamed

/**
 * Accepts a size only when both its width and height are larger than 100 pixels;
 * an undefined dimension counts as large enough.
 */
internal class ImageSizeFilter(
  private val logger: LogSink,
) : SizeConstrained() {
  override fun acceptsSize(size: ImageSize): Boolean {
    // Strictly greater: width 150 with undefined height passes, while width exactly 100 fails.
    return ((size.width as? Dimension.Pixels)?.pixels ?: Int.MAX_VALUE) > 100 &&
      ((size.height as? Dimension.Pixels)?.pixels ?: Int.MAX_VALUE) > 100
  }

  /**
   * The filter applies only while FileDescriptorCounter allows allocation.
   */
  override fun isEnabled(): Boolean {
    return FileDescriptorCounter.isAllocationAllowed(logger)
  }

  companion object
}
