/*
 * Background job that fetches experiments for each Intent it receives, through the network helper
 * taken from the process-wide PassportDi instance; the Intent's contents are ignored.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.yandex.passport.internal.di.PassportDi;
import unnamed.ExperimentsFetcher;

public class FetchExperimentsService extends JobIntentService {

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        fetchExperiments();
    }

    /**
     * When called directly, runs the fetch on the calling thread.
     */
    public static void fetchExperiments() {
        final ExperimentsFetcher helper = PassportDi.getInstance().getExperimentsNetworkHelper();
        helper.update();
    }
}
