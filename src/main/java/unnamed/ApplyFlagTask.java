/*
 * Runnable that, when run, passes the stored boolean to setFlag on the store that
 * FlagOwner.getStore returns for the stored owner.
 */
package unnamed;

public final class ApplyFlagTask implements Runnable {
    public final FlagOwner owner;
    public final boolean flag;

    public ApplyFlagTask(FlagOwner flagOwner, boolean flag) {
        this.owner = flagOwner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        FlagOwner.getStore(this.owner).setFlag(this.flag);
    }
}
