/*
 * Base for matchers that check a ParsableBytes reader against a long value, with a shared output
 * target; MatchFailure turns a failed match into a parsing error.
 */
package unnamed;

public abstract class AbstractMatcher {
    public final TrackOutputTarget context;

    public AbstractMatcher(TrackOutputTarget context) {
        this.context = context;
    }

    public final boolean matches(ParsableBytes r, long c) throws ParsingException {
        // Short-circuits, so matchesValue is never called when matchesFirst returns false.
        return matchesFirst(r) && matchesValue(r, c);
    }

    public abstract boolean matchesFirst(ParsableBytes r) throws ParsingException;

    public abstract boolean matchesValue(ParsableBytes r, long c) throws ParsingException;

    public static final class MatchFailure extends ParsingException {
        public MatchFailure(String message) {
            super(message, null, false, 1);
        }
    }
}
