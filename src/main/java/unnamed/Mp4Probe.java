/*
 * Checks whether an input looks like a supported MP4-family file by walking top-level box headers
 * within a bounded prefix. It reads each box's size and type and descends into moov by widening
 * the scan window. It stops when a fragmentation box appears and checks the ftyp brand list
 * against SUPPORTED_BRANDS. A true result needs a supported brand and a fragmentation state that
 * matches what the caller asked for.
 */
package unnamed;

import java.io.IOException;

public final class Mp4Probe {
   // Compatible brands accepted in the ftyp box.
   public static final int[] SUPPORTED_BRANDS = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

   /**
    * The major brand and each compatible brand go through this check. The shift compares only the
    * top three bytes, so the last byte of the brand can be anything.
    */
   public static boolean isSupportedBrand(int brand, boolean allow_doubtful_tag) {
      // any "3gp*" brand
      if (brand >>> 8 == 3368816) {
         return true;
      }
      // "heic" is accepted only when allowed
      if (brand == 1751476579 && allow_doubtful_tag) {
         return true;
      }
      for (int supportedBrand : SUPPORTED_BRANDS) {
         if (supportedBrand == brand) {
            return true;
         }
      }
      return false;
   }

   /**
    * Accepts only files that show a fragmentation box before the walk ends, and rejects the brand
    * that only the flag allows.
    */
   public static boolean probe(HttpCallOptions input) throws IOException {
      return probeTracks(input, true, false);
   }

   public static boolean probeTracks(HttpCallOptions input, boolean checkChildren, boolean allowDoubtfulAtom) throws IOException {
      long contentLength = input.getLength();
      boolean unknownLength = contentLength == -1L;
      // The scan window is the first 4096 bytes, or the whole input when it is shorter and its
      // length is known. An input of 1000 bytes gives a window of 1000.
      int maxHeaderLen = (int)(unknownLength || contentLength > 4096L ? 4096L : contentLength);
      ByteReader sizeBuf = new ByteReader(64);
      int parsedLen = 0;
      boolean foundSupportedBrand = false;
      boolean fragmented = false;

      while (parsedLen < maxHeaderLen) {
         sizeBuf.reset(8);
         // A false return ends the walk, and the result then rests on what has been found so far.
         if (!input.readFullyOrEof(sizeBuf.getData(), 0, 8, true)) {
            break;
         }

         long boxSize = sizeBuf.readUnsignedInt();
         int type = sizeBuf.readInt();
         // A size of 1 means a 64-bit size follows, giving a 16-byte header; any other size means
         // an 8-byte header.
         int headerSize = 16;
         if (boxSize == 1L) {
            // 64-bit box size follows the type
            input.readFully(sizeBuf.getData(), 8, 8);
            sizeBuf.setPosition(16);
            boxSize = sizeBuf.readLong();
         } else {
            if (boxSize == 0L) {
               // box extends to the end of the input
               long endPosition = input.getLength();
               if (endPosition != -1L) {
                  // A size of 0 is resolved as the remaining length plus the 8 header bytes
                  // already read. With an unknown length it stays 0, and the next check rejects
                  // the box.
                  boxSize = endPosition - input.getPosition() + 8;
               }
            }
            headerSize = 8;
         }

         // A size smaller than its own header is malformed, for example a declared size of 4 with
         // an 8-byte header.
         if (boxSize < headerSize) {
            return false;
         }

         parsedLen += headerSize;
         // "moov": descend into its children
         if (type == 1836019574) {
            // The children of moov are walked as boxes in the same loop, so moov's size is added
            // to the window, clamped to the known content length.
            maxHeaderLen += (int)boxSize;
            if (!unknownLength && maxHeaderLen > contentLength) {
               maxHeaderLen = (int)contentLength;
            }
            continue;
         }

         // "moof" or "mvex" mark a fragmented file
         if (type == 1836019558 || type == 1836475768) {
            fragmented = true;
            break;
         }

         // A box whose payload would reach past the window ends the walk instead of being read or
         // skipped.
         if (parsedLen + boxSize - headerSize >= maxHeaderLen) {
            break;
         }

         int atomSize = (int)(boxSize - headerSize);
         parsedLen += atomSize;
         // "ftyp": major brand, minor version, compatible brands
         if (type == 1718909296) {
            if (atomSize < 8) {
               return false;
            }

            sizeBuf.reset(atomSize);
            input.readFully(sizeBuf.getData(), 0, atomSize);
            // Brands are read four bytes at a time, and index 1 is skipped, so index 0 and indexes
            // 2 onward are checked. A 16-byte payload gives indexes 0 to 3.
            int count = atomSize / 4;
            for (int i = 0; i < count; i++) {
               if (i == 1) {
                  // skip the minor version
                  sizeBuf.skip(4);
               } else if (isSupportedBrand(sizeBuf.readInt(), allowDoubtfulAtom)) {
                  foundSupportedBrand = true;
                  break;
               }
            }

            if (!foundSupportedBrand) {
               return false;
            }
         } else if (atomSize != 0) {
            input.skipFully(atomSize);
         }
      }

      // checkChildren true requires a fragmented file, and false requires an unfragmented one.
      // Without a supported brand the result is false either way.
      return foundSupportedBrand && checkChildren == fragmented;
   }

   /**
    * Accepts only unfragmented files, and the caller decides whether the flag-gated brand counts.
    */
   public static boolean probeWithFlag(HttpCallOptions input, boolean allowDoubtfulAtom) throws IOException {
      return probeTracks(input, false, allowDoubtfulAtom);
   }
}
