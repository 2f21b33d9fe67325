package unnamed;

public interface TemporalValue
{
	boolean isValid();
	
	<R extends Temporal> R withOffset(R temporal, long amount);
}
