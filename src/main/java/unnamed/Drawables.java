/*
 * Holds the rating star's empty and filled resource ids as constants; its constructor is private.
 */
package unnamed;

/** Drawables of the call screens. */
public final class Drawables {
    public static final int ratingStarEmpty = R.drawable.calls_rating_star_empty;
    public static final int ratingStarFilled = R.drawable.calls_rating_star_filled;

    private Drawables() {
    }
}
