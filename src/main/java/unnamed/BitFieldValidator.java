/*
 * Collects the names of fields that were required but not seen during decoding, then throws them
 * as a MissingFieldException. Each int carries 32 field flags. A bit that is set in the golden
 * mask but clear in the seen value marks a missing field. The array method handles descriptors
 * spread over several words, and the single method handles one word.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class BitFieldValidator {
   public static final void throwMissingFields(int[] seenArray, int[] goldenMaskArray, SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(seenArray, "seenArray");
      Intrinsics.checkNotNullParameter(goldenMaskArray, "goldenMaskArray");
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      ArrayList<String> missingFields = new ArrayList<>();
      int index = 0;

      // The loop is bounded by goldenMaskArray, so seenArray must be at least as long or an
      // ArrayIndexOutOfBoundsException is thrown.
      for(int length = goldenMaskArray.length; index < length; ++index) {
         int reqMask = goldenMaskArray[index];
         int field = seenArray[index];
         // Bits required but not seen; e.g. reqMask 0b101 and field 0b001 give missing 0b100.
         int missing = reqMask & ~field;
         if (missing != 0) {
            for(int bit = 0; bit < 32; ++bit) {
               if ((missing & 1) != 0) {
                  // The descriptor is queried with the overall element index, word index times 32
                  // plus bit position, so bit 2 of word 1 gives 34.
                  missingFields.add(descriptor.f(index * 32 + bit));
               }

               // The unsigned shift stops the top bit from being copied back in, so bit 31 is
               // tested only once.
               missing >>>= 1;
            }
         }
      }

      // Throws even when no bit was missing, in which case the list is empty.
      throw new MissingFieldException(missingFields, descriptor.i());
   }

   public static final void throwMissingFieldsSingle(int seen, int golden, SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      ArrayList<String> missingFields = new ArrayList<>();
      // Same arithmetic as the array form with one word, so the bit position is the element index
      // directly.
      int missing = golden & ~seen;

      for(int bit = 0; bit < 32; ++bit) {
         if ((missing & 1) != 0) {
            missingFields.add(descriptor.f(bit));
         }

         missing >>>= 1;
      }

      throw new MissingFieldException(missingFields, descriptor.i());
   }
}
