/*
 * Value that reports validity and maps a Temporal and an amount to a Temporal of the same type.
 */
package unnamed;

import java.time.temporal.Temporal;

public interface TemporalValue
{
	boolean isValid();
	
	<R extends Temporal> R withOffset(R temporal, long amount);
}
