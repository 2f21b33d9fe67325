/*
 * Collects one ID3 tag per PES packet that begins with the data alignment flag and outputs it as a
 * metadata sample. packetStarted arms the sample and records its time. consume copies the 10-byte
 * header to learn the tag size and forwards the tag bytes, and packetFinished commits the sample
 * once the whole tag has arrived. createTracks must run before consume or packetFinished, which
 * require trackOutput. seek drops a partly read tag.
 */
package unnamed;

/** Reads ID3 tags from a stream and outputs each complete tag as a metadata sample. */
public final class Id3Reader implements ElementaryStreamReader {

  private static final int ID3_HEADER_LENGTH = 10;

  public final ParsableByteArray id3Header;

  public TrackOutput trackOutput;
  public boolean sampleStarted;

  public long sampleTimeUs;
  public int tagSize;
  public int bytesRead;

  /** Creates a new reader for id3 metadata. */
  public Id3Reader() {
    id3Header = new ParsableByteArray(ID3_HEADER_LENGTH);
    sampleTimeUs = C.TIME_UNSET;
  }

  @Override
  public void seek() {
    sampleStarted = false;
    sampleTimeUs = C.TIME_UNSET;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 5);
    trackOutput.format(new Format.Builder()
            .setId(idGenerator.getFormatId())
        .setSampleMimeType(MimeTypes.APPLICATION_ID3)
        .build());
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if ((flags & TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR) == 0) {
      // A packet without the flag leaves any tag already in progress as it is.
      return;
    }
    sampleStarted = true;
    if (pesTimeUs != C.TIME_UNSET) {
      // A packet with no timestamp keeps the previous time.
      sampleTimeUs = pesTimeUs;
    }
    tagSize = 0;
    bytesRead = 0;
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkNotNull(trackOutput);
    if (!sampleStarted) {
      return;
    }
    int bytesAvailable = data.bytesLeft();
    // The header may be split across calls, and bytesRead gives the offset into id3Header.
    if (bytesRead < ID3_HEADER_LENGTH) {
      // We're still reading the ID3 header.
      int headerBytesAvailable = Math.min(bytesAvailable, ID3_HEADER_LENGTH - bytesRead);
      // The copy does not advance data, so the header bytes are also written to the sample below.
      System.arraycopy(
          data.getData(),
          data.getPosition(),
          id3Header.getData(),
          bytesRead,
          headerBytesAvailable);
      if (bytesRead + headerBytesAvailable == ID3_HEADER_LENGTH) {
        id3Header.setPosition(0);
        if ('I' != id3Header.readUnsignedByte()
            || 'D' != id3Header.readUnsignedByte()
            || '3' != id3Header.readUnsignedByte()) {
          Logger.w("Id3Reader", "Discarding invalid ID3 tag");
          sampleStarted = false;
          return;
        }
        id3Header.skipBytes(3); // version (2), flags (1)
        // The tag size is the header plus the synchsafe body length, so a body of 100 bytes gives
        // 110.
        tagSize = ID3_HEADER_LENGTH + id3Header.readSynchSafeInt();
      }
    }
    // Writing stops at the tag's end, and any packet bytes past the tag are left unread.
    int bytesToWrite = Math.min(bytesAvailable, tagSize - bytesRead);
    trackOutput.sampleData(data, bytesToWrite);
    bytesRead += bytesToWrite;
  }

  @Override
  public void packetFinished() {
    Assertions.checkNotNull(trackOutput);
    // A tag that is incomplete or overrun is not committed.
    if (!sampleStarted || tagSize == 0 || bytesRead != tagSize) {
      return;
    }
    if (sampleTimeUs != C.TIME_UNSET) {
      // Without a timestamp the bytes have been written but no sample is committed.
      trackOutput.sampleMetadata(sampleTimeUs, C.BUFFER_FLAG_KEY_FRAME, tagSize, 0, null);
    }
    sampleStarted = false;
  }
}
