package unnamed;

import java.util.Map;

/**
 * Encodes UPC-A barcodes by prefixing the contents with a zero and encoding them as EAN-13.
 */
public final class UpcAEncoder implements SymbolWriter {
  public final Ean13Encoder ean13Writer;

  public UpcAEncoder() {
    ean13Writer = new Ean13Encoder();
  }

  /**
   * Encodes the given contents into a UPC-A {@link BitGrid}.
   *
   * @param contents the contents to encode
   * @param barcodeFormat should be {@link SymbolFormat#UPC_A}.
   * @param width the requested width
   * @param height the requested height
   * @param encodingHints null, or a map of {@link EncodingHint} values
   * @throws IllegalArgumentException if the format is not UPC-A
   */
  @Override
  public BitGrid encode(String contents,
                           SymbolFormat barcodeFormat,
                           int width,
                           int height,
                           Map<EncodingHint,?> encodingHints)
      throws EncodingException {
    // Only UPC_A is accepted. The EAN_13 format passed below is used internally.
    if (barcodeFormat != SymbolFormat.UPC_A) {
      throw new IllegalArgumentException(
          "Can only encode UPC-A, but got " + barcodeFormat);
    }
    // Prefixing '0' and encoding as EAN-13 produces the UPC-A symbol. Length and digit checks are
    // left to the EAN-13 encoder, and the hints are passed on unchanged.
    return ean13Writer.encode('0' + contents, SymbolFormat.EAN_13, width, height, encodingHints);
  }

}
