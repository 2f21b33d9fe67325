/*
 * Activity-wide state shared by the domik screens: a set of LiveData channels that screens post to
 * and observe, plus two error-track slots, pending and current. Most channels are SingleLiveEvent;
 * messageTextLiveData and enabledLiveData are MutableLiveData and, being LiveData, replay their
 * latest value to new observers. Storing a pending track through setPendingTrack, or a current
 * track through showCurrentTrack, also posts the default route to progress, so observers of
 * progress react to each stored error. The connectivity monitor is created on the first request
 * and reused after that.
 */
package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.internal.network.ConnectivityLiveData;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.FragmentRoute;
import com.yandex.passport.internal.ui.domik.identifier.SmartLockResult;
import com.yandex.passport.internal.ui.util.MainThreadLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;

import unnamed.DomikResultWithPassword;

public class DomikViewModel extends BaseViewModel {

    public final SingleLiveEvent<FragmentRoute> progress = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> loadingLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<SmartLockResult> identifierLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Pair<DomikResultWithPassword, DomikTrack>> resultLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<DomikResult> eventLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> messageLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<String> messageTextLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Uri> uriLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> enabledLiveData = MainThreadLiveData.of(false);
    public final SingleLiveEvent<Boolean> booleanLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> objectLiveData = new SingleLiveEvent<>();


    /**
     * Created lazily in {@link #getNetworkClient(Context)}
     */
    public ConnectivityLiveData connectivityClient;

    public EventError pendingTrack;

    public EventError currentTrack;

    public void setPendingTrack(EventError track) {
        pendingTrack = track;

        // postValue rather than setValue, so this may be called off the main thread; observers get
        // the route on the main thread.
        progress.postValue(FragmentRoute.getDefault());
    }

    public void setMessage(SpannableStringBuilder message) {
        // Only the plain text reaches observers: toString() drops any spans on the builder,
        // including the size span that showMessage adds.
        messageTextLiveData.postValue(message.toString());
    }

    /**
     * Stores the track without posting anything, unlike showCurrentTrack; passing null clears the
     * slot, as BaseDomikFragment.onPause does after forwarding the track.
     */
    public void setCurrentTrack(EventError track) {
        currentTrack = track;
    }

    public void clearPendingTrack() {
        pendingTrack = null;
    }

    public EventError getCurrentTrack() {
        return currentTrack;
    }

    public EventError getPendingTrack() {
        return pendingTrack;
    }

    public ConnectivityLiveData getNetworkClient(Context context) {
        // The first caller's context is used to create the client, and later calls return that
        // same instance whatever context they pass.
        if (connectivityClient == null) {
            connectivityClient = ConnectivityLiveData.create(context);
        }

        return connectivityClient;
    }

    public SingleLiveEvent<FragmentRoute> getProgress() {
        return progress;
    }

    public void showCurrentTrack(EventError track) {
        setCurrentTrack(track);
        progress.postValue(FragmentRoute.getDefault());
    }
}
