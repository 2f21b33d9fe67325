/*
 * Abstract coroutine node that must be tied to a job through setJob before dispose or toString
 * runs, because getJob throws while the job is unset.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class JobBoundCoroutine extends f92 implements xl3, wc6 {
    public final void setJob(an6 jobNode) {
        this.job = jobNode;
    }

    public an6 job;

    @Override
    public void dispose() {
        this.getJob().a1(this);
    }

    @Override
    public am8 b() {
        return null;
    }

    public final an6 getJob() {
        final an6 j = this.job;
        if (j != null) {
            return j;
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        return null;
    }

    @Override
    public boolean isActive() {
        // Reports active regardless of the job's state.
        return true;
    }
    
    @Override
    public String toString() {
        return c23.a(this) + '@' + c23.b(this) + "[job@" + c23.b(this.getJob()) + ']';
    }
}
