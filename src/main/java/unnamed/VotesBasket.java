/*
 * A mutable tally of votes in favour and total votes, with flags for whether any vote exists and
 * whether the votes in favour form a strict majority. Equality, hashing and the text form all use
 * both counts.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VotesBasket {
   public int votesFor;
   public int totalVotes;

   public VotesBasket() {
      // Mask 3 sets both bits, so both counts start at 0.
      this(0, 0, 3, (DefaultConstructorMarker) null);
   }

   public VotesBasket(int votesFor, int totalVotes) {
      this.votesFor = votesFor;
      this.totalVotes = totalVotes;
   }

   // Bits of mask select which arguments fall back to 0.
   public VotesBasket(int votesFor, int totalVotes, int mask, DefaultConstructorMarker marker) {
      // For example, mask 2 with (5, 9) gives votesFor 5 and totalVotes 0.
      this((mask & 1) != 0 ? 0 : votesFor, (mask & 2) != 0 ? 0 : totalVotes);
   }

   public final int getTotalVotes() {
      return this.totalVotes;
   }

   public final void setTotalVotes(int totalVotes) {
      this.totalVotes = totalVotes;
   }

   public final int getVotesFor() {
      return this.votesFor;
   }

   public final void setVotesFor(int votesFor) {
      this.votesFor = votesFor;
   }

   public final boolean getHasVotes() {
      return this.totalVotes > 0;
   }

   public final boolean getHasMajority() {
      boolean hasMajority;
      // A strict majority is required: 5 of 10 gives 10 > 10, which is false, and 6 of 10 is true.
      // With a total of zero the result is always false.
      if (this.getHasVotes() && this.votesFor * 2 > this.totalVotes) {
         hasMajority = true;
      } else {
         hasMajority = false;
      }

      return hasMajority;
   }

   public final void reset() {
      this.votesFor = 0;
      this.totalVotes = 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VotesBasket)) {
         return false;
      } else {
         VotesBasket basket = (VotesBasket) other;
         if (this.votesFor != basket.votesFor) {
            return false;
         } else {
            return this.totalVotes == basket.totalVotes;
         }
      }
   }

   @Override
   public int hashCode() {
      // The usual 31-based mix of both counts keeps the hash consistent with equals.
      return Integer.hashCode(this.votesFor) * 31 + Integer.hashCode(this.totalVotes);
   }

   @Override
   public String toString() {
      return "VotesBasket(votesFor=" + this.votesFor + ", totalVotes=" + this.totalVotes + ')';
   }
}
