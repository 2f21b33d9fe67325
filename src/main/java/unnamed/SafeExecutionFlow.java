/*
 * Builds its bug base from r2g.B() and adds no members of its own.
 */
package unnamed;

public final class SafeExecutionFlow extends bug implements g0h {

    public SafeExecutionFlow(uzf sourceFlow) {
        super(r2g.B());
    }
}
