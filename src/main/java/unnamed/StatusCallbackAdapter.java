/*
 * Turns a Status callback into a completion: each result goes, with resultCompleter, to
 * TaskResults.setResultOrException.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends StatusCallbackBase {
    public final qnc resultCompleter;

    public StatusCallbackAdapter(StatusApi client, qnc completer) {
        this.resultCompleter = completer;
    }

    @Override
    public final void onResult(Status result) {
        TaskResults.setResultOrException(result, this.resultCompleter);
    }
}
