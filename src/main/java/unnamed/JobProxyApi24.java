/*
 * Adapts the API 21 job proxy to API 24 scheduling. Periodic jobs log a message and then take the
 * parent's path. Pending-job checks use JobScheduler.getPendingJob. NOT_ROAMING maps to its
 * platform value, and periodic builders receive both the interval and the flex window.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.content.Context;

@TargetApi(24)
public class JobProxyApi24 extends JobProxyApi21 {
    public JobProxyApi24(Context context) {
        this(context, "JobProxy24");
    }

    public JobProxyApi24(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void plantPeriodicJob(com.evernote.android.job.patched.internal.f request) {
        logger.j("plantPeriodicFlexSupport called although flex is supported");
        super.plantPeriodicJob(request);
    }

    @Override
    public boolean hasPendingJob(com.evernote.android.job.patched.internal.f request) {
        try {
            // getPendingJob exists only from API 24. Any exception is logged and reported as no
            // pending job, so callers never see it.
            return matchesPendingJob(getJobScheduler().getPendingJob(request.m()), request);
        } catch (Exception e) {
            logger.f(e);
            return false;
        }
    }

    @Override
    public int mapNetworkType(com.evernote.android.job.patched.internal.f.f_2 networkType) {
        switch (networkType) {
            case NOT_ROAMING:
                // 3 is JobInfo.NETWORK_TYPE_NOT_ROAMING, which was added in API 24; other types
                // use the parent's mapping.
                return 3;
            default:
                return super.mapNetworkType(networkType);
        }
    }

    @Override
    public JobInfo.Builder setPeriodic(JobInfo.Builder builder, long intervalMs, long flexMs) {
        // The two-argument setPeriodic, which takes a flex window, is only available from API 24.
        return builder.setPeriodic(intervalMs, flexMs);
    }
}
