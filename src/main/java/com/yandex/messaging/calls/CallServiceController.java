/*
 * Drives the device side of a call for a foreground service: it reacts to call events from a
 * CallsObservable, keeps one call notification in step with the call, and plays ringtone, sounds
 * and haptics while managing audio focus and audio mode. subscribe must come first: it stores the
 * Listener that posts and cancels notifications, acquires the call session, subscribes to call
 * state and saves the current audio mode. Each start event (incoming ringing, outgoing dialing,
 * call start) records the chat and shows a notification. It then resubscribes to display chat
 * data, whose name and avatar refresh the notification through setNameAndAvatar. close undoes
 * subscribe and restores the saved audio mode. Most methods assert the UI thread.
 */
package com.yandex.messaging.calls;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.DrawableKt;

import com.yandex.messaging.internal.entities.message.calls.CallType;

import unnamed.Assertions;
import unnamed.CallAction;
import unnamed.CallBundleFactory;
import unnamed.Call;
import unnamed.CallException;
import unnamed.CallFailure;
import unnamed.CallHaptics;
import unnamed.CallInfo2;
import unnamed.CallNotificationChannels;
import unnamed.CallSessionSource;
import unnamed.CallSoundPlayer;
import unnamed.CallsObservable;
import unnamed.ChatActionDispatcher;
import unnamed.ChatRequest;
import unnamed.ChatStorage;
import unnamed.ChatSubscriptionMode;
import unnamed.DataStore;
import unnamed.DebugLog;
import unnamed.DialingTimeoutEvent;
import unnamed.DisplayChatObservable;
import unnamed.Flags;
import unnamed.Intention;
import unnamed.MainThreadChecks;
import unnamed.MessengerFeatureFlags;
import unnamed.NotificationFailureReason;
import unnamed.NotificationUserSettings;
import unnamed.ProfileBindable;
import unnamed.SoundPoolPlayer;
import unnamed.StringIds;
import unnamed.Subscription;
import unnamed.XiaomiUtils;

public class CallServiceController extends MediaSessionCompat.Callback implements CallsObservable.Listener, AudioManager.OnAudioFocusChangeListener, ProfileBindable {
    public final AudioManager audioManager;
    public final NotificationUserSettings notificationUserSettings;
    /**
     * Large icon for both notification layouts, set by setNameAndAvatar; null until then.
     */
    public Bitmap avatar;
    public final CallSoundPlayer callSoundPlayer;
    public final CallsObservable callStateSource;
    /**
     * Each of the three handles is closed and nulled by its release method, so at most one of each
     * is held.
     */
    public Subscription callStateSubscription;
    public final String channelId;
    public final CallHaptics haptics;
    /**
     * Notification title, set by setNameAndAvatar; null until then.
     */
    public String chatName;
    public final CallSessionSource sessionSource;
    public Subscription sessionHandle;
    /**
     * Null when createRingtone declined to make one or RingtoneManager found nothing; each use
     * checks for null.
     */
    public final Ringtone ringtone;
    /**
     * Set by subscribe and cleared by close. While it is null, posting, refreshing and cancelling
     * notifications are all skipped.
     */
    public Listener listener;
    public final ChatActionDispatcher chatActionDispatcher;
    /**
     * Read here only for the RING_VIA_NOTIFICATION_CHANNEL flag.
     */
    public final ChatStorage experimentConfig;
    public final Context context;
    /**
     * Chat of the latest start event. It feeds the content and accept intents and is the chat
     * ended by declineCall and endCall.
     */
    public ChatRequest currentCall;
    public final CallPendingIntents pendingIntents;
    public final DisplayChatObservable displayChatObservable;
    public Subscription displayChatSubscription;
    /**
     * Latest state from onCallInfo. It picks the notification layout and text, and
     * updateNotification does nothing while it is null.
     */
    public CallInfo2 callInfo;
    /**
     * Saved by subscribe and written back by close.
     */
    public int previousAudioMode;
    /**
     * Set by showNotification and read by hideNotification to decide whether a foreground start
     * must come before the cancel.
     */
    public boolean notificationShown;

    /**
     * Every call receives the same notification id, so each post replaces the one before it.
     */
    public interface Listener {
        void cancel(int id);

        void notify(int id, Notification notification);

        void startForegroundService(int id, Notification notification);
    }

    /**
     * Supplies the PendingIntents for notification taps and buttons. Content and accept intents
     * receive a bundle built for the current chat; end and decline do not.
     */
    public interface CallPendingIntents {
        PendingIntent getContentIntent(Bundle bundle);

        PendingIntent getAcceptIntent(Bundle bundle);

        PendingIntent getEndCallIntent();

        PendingIntent getDeclineIntent();
    }

    /**
     * Builds sound and haptics helpers once per controller. The ringtone is fixed here from the
     * settings and feature flag as they are at construction time.
     */
    public CallServiceController(Context context, CallPendingIntents callPendingIntents, CallSessionSource sessionSource, CallsObservable callStateSource, DisplayChatObservable displayChatObservable, CallNotificationChannels callNotificationChannels, NotificationUserSettings notificationUserSettings, ChatStorage experimentConfig, ChatActionDispatcher chatActionDispatcher) {
        this.context = context;
        this.pendingIntents = callPendingIntents;
        this.sessionSource = sessionSource;
        this.callStateSource = callStateSource;
        this.displayChatObservable = displayChatObservable;
        this.experimentConfig = experimentConfig;
        this.chatActionDispatcher = chatActionDispatcher;
        this.haptics = new CallHaptics(context);
        this.callSoundPlayer = new CallSoundPlayer(context, notificationUserSettings);
        this.channelId = callNotificationChannels.getChannelId();
        this.notificationUserSettings = notificationUserSettings;
        // Must follow the assignments of notificationUserSettings and experimentConfig, because
        // createRingtone reads both.
        this.ringtone = createRingtone();
        // The manager may be null, and every use checks for that.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final Notification buildOngoingNotification(ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        // setOnlyAlertOnce keeps repeated updates from sounding again. The title stays null until
        // setNameAndAvatar sets chatName.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId).setOngoing(true).setOnlyAlertOnce(true).setContentTitle(this.chatName).setSmallIcon(Flags.ic_call_notification).setLargeIcon(this.avatar).setPriority(NotificationCompat.PRIORITY_DEFAULT).setCategory(NotificationCompat.CATEGORY_CALL).setContentIntent(createContentIntent(chatRequest)).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).addAction(buildEndCallAction());
        CallInfo2 info = this.callInfo;
        if (info != null) {
            // Text is audio, switched to video for video calls, then to outgoing for outgoing
            // calls, since the direction check runs last. An outgoing video call therefore shows
            // call_outgoing.
            int textId = StringIds.call_audio;
            if (info.getParams().getCallType() == CallType.VIDEO) {
                textId = StringIds.call_video;
            }
            if (this.callInfo.getDirection() == Call.CallDirection.OUTGOING) {
                textId = StringIds.call_outgoing;
            }
            builder = builder.setContentText(this.context.getString(textId));
            // The running timer shows only while CONNECTED, so dialing or ringing shows none.
            builder.setUsesChronometer(this.callInfo.getStatus() == Call.CallStatus.CONNECTED);
        }
        return builder.build();
    }

    /**
     * With no listener this does nothing. If nothing was shown yet, a minimal notification is
     * first posted through startForegroundService and then cancelled, so a cancel always follows a
     * foreground start.
     */
    public final void hideNotification() {
        Listener currentListener = this.listener;
        if (currentListener != null) {
            if (this.notificationShown) {
                currentListener.cancel(1546327101);
                return;
            }
            showNotification(buildEmptyNotification());
            this.listener.cancel(1546327101);
        }
    }

    /**
     * Each blocked setting ends the call with its own reason, and the checks do not stop early.
     * With DND suppression and disabled app notifications both true, endCall runs twice with two
     * reasons.
     */
    public final void notifyDisabledSettings(ChatRequest chatRequest, String callGuid) {
        if (this.notificationUserSettings.isVisualEffectsSuppressedInDnd()) {
            this.chatActionDispatcher.endCall(chatRequest, callGuid, NotificationFailureReason.VISUAL_EFFECTS_SUPPRESSED_IN_DND);
        }
        if (this.notificationUserSettings.areAppNotificationsDisabled()) {
            this.chatActionDispatcher.endCall(chatRequest, callGuid, NotificationFailureReason.APP_NOTIFICATIONS_DISABLED);
        }
        if (this.notificationUserSettings.isCallChannelDisabled()) {
            this.chatActionDispatcher.endCall(chatRequest, callGuid, NotificationFailureReason.NOTIFICATION_CHANNEL_DISABLED);
        }
    }

    /**
     * The three release methods follow one pattern: close the handle, then null it, so calling one
     * again is a no-op.
     */
    public final void releaseCallStateSubscription() {
        MainThreadChecks.assertUiThread();
        Subscription subscription = this.callStateSubscription;
        if (subscription != null) {
            subscription.close();
            this.callStateSubscription = null;
        }
    }

    public final void releaseDisplayChatSubscription() {
        MainThreadChecks.assertUiThread();
        Subscription subscription = this.displayChatSubscription;
        if (subscription != null) {
            subscription.close();
            this.displayChatSubscription = null;
        }
    }

    public final void releaseSessionSubscription() {
        MainThreadChecks.assertUiThread();
        Subscription subscription = this.sessionHandle;
        if (subscription != null) {
            subscription.close();
            this.sessionHandle = null;
        }
    }

    /**
     * The focus result is only logged and never acted on.
     */
    public final void requestAudioFocus(int streamType) {
        // Callers pass STREAM_RING while an incoming call rings and STREAM_VOICE_CALL for dialing
        // and started calls. Focus is asked as transient gain, with this object as the change
        // listener. Nothing happens without an audio manager.
        MainThreadChecks.assertUiThread();
        AudioManager manager = this.audioManager;
        if (manager != null) {
            DebugLog.log("CallServiceController", "requestAudioFocus() result: " + manager.requestAudioFocus(this, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
        }
    }

    public final void showNotification(Notification notification) {
        // The flag is set even with no listener, so a later hideNotification cancels directly
        // without the foreground start.
        this.notificationShown = true;
        Listener currentListener = this.listener;
        if (currentListener != null) {
            // A foreground start with the same id replaces whatever notification the service was
            // showing.
            currentListener.startForegroundService(1546327101, notification);
        }
    }

    /**
     * Needs both a current call and call info. Incoming ringing gets the full-screen incoming
     * layout and everything else the ongoing one. notify only refreshes and does not start the
     * foreground again.
     */
    public final void updateNotification() {
        MainThreadChecks.assertUiThread();
        if (this.currentCall != null && this.callInfo != null) {
            // Incoming ringing shows the layout with accept and decline buttons. Any other
            // direction or status, such as an incoming ACCEPTING call, shows the ongoing layout
            // with the end-call button.
            Notification notification = this.callInfo.getDirection() == Call.CallDirection.INCOMING && this.callInfo.getStatus() == Call.CallStatus.RINGING ? buildIncomingNotification(this.currentCall) : buildOngoingNotification(this.currentCall);
            Listener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.notify(1546327101, notification);
            }
        }
    }

    @Override
    public void onCallStart(ChatRequest chatRequest, CallInfo2 info) {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onCallStart()");
        this.currentCall = chatRequest;
        Ringtone currentRingtone = this.ringtone;
        if (currentRingtone != null) {
            currentRingtone.stop();
        }
        this.callSoundPlayer.stop();
        AudioManager manager = this.audioManager;
        if (manager != null) {
            // close() restores the mode saved in subscribe().
            manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
        showNotification(buildOngoingNotification(this.currentCall));
        // Releasing first keeps a single display-chat subscription when start events follow each
        // other. Each start event subscribes anew for the chat just stored.
        releaseDisplayChatSubscription();
        this.displayChatSubscription = this.displayChatObservable.subscribe(this.currentCall, ChatSubscriptionMode.NOTIFICATION, this);
    }

    @Override
    public void onCallEnd(String callGuid, boolean withVideo, CallType callType) {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onCallEnd()");
        hideNotification();
    }

    @Override
    public void onCallInfo(CallInfo2 info) {
        MainThreadChecks.assertUiThread();
        DebugLog.log("CallServiceController", "onCallInfo: " + info);
        this.callInfo = info;
        if (info.getDirection() == Call.CallDirection.OUTGOING) {
            if (info.getStatus() == Call.CallStatus.NEW || info.getStatus() == Call.CallStatus.DIALING) {
                this.haptics.playDialing();
            } else if (info.getStatus() == Call.CallStatus.RINGING) {
                this.haptics.playRinging();
            } else {
                this.haptics.stopPlaying();
            }
        } else if (info.getStatus() == Call.CallStatus.ACCEPTING) {
            Ringtone currentRingtone = this.ringtone;
            if (currentRingtone != null) {
                currentRingtone.stop();
            }
            this.callSoundPlayer.stop();
            this.haptics.playConnecting();
        }
        // These checks run for both directions after the branch above. An outgoing CONNECTED call
        // therefore first stops haptics, then plays connected haptics, and finally the
        // notification is rebuilt.
        if (info.getStatus() == Call.CallStatus.CONNECTING) {
            this.haptics.playConnecting();
        } else if (info.getStatus() == Call.CallStatus.CONNECTED) {
            this.haptics.playConnected();
        }
        updateNotification();
    }

    @Override
    public void onCallFailure(CallException callException) {
        MainThreadChecks.assertUiThread();
        DebugLog.log("CallServiceController", "onCallFailure: " + callException);
        if ((callException instanceof CallFailure) || (callException instanceof DialingTimeoutEvent)) {
            SoundPoolPlayer.playError(this.context);
        }
    }

    @Override
    public void onIncomingCallRinging(ChatRequest chatRequest, CallInfo2 info) {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onIncomingCallRinging()");
        this.currentCall = chatRequest;
        // The settings check does not return early. After it ends a call, the focus, ringtone,
        // sound and subscription steps below still run.
        showNotification(buildIncomingNotification(chatRequest));
        notifyDisabledSettings(chatRequest, info.getCallGuid());
        // The ringtone is null when createRingtone declined it, so callSoundPlayer may be the only
        // local sound.
        requestAudioFocus(AudioManager.STREAM_RING);
        Ringtone currentRingtone = this.ringtone;
        if (currentRingtone != null) {
            currentRingtone.play();
        }
        this.callSoundPlayer.start();
        releaseDisplayChatSubscription();
        this.displayChatSubscription = this.displayChatObservable.subscribe(this.currentCall, ChatSubscriptionMode.NOTIFICATION, this);
    }

    /**
     * Undoes subscribe and the start events. Subscriptions are released first, then sounds stop,
     * then the listener is cleared, so any later hideNotification does nothing.
     */
    public void close() {
        MainThreadChecks.assertUiThread();
        DebugLog.log("CallServiceController", "close()");
        releaseSessionSubscription();
        releaseCallStateSubscription();
        releaseDisplayChatSubscription();
        Ringtone currentRingtone = this.ringtone;
        if (currentRingtone != null) {
            currentRingtone.stop();
        }
        this.callSoundPlayer.stop();
        this.listener = null;
        AudioManager manager = this.audioManager;
        if (manager != null) {
            DebugLog.log("CallServiceController", "abandonAudioFocus() result: " + manager.abandonAudioFocus(this));
            // The saved mode comes back only if the mode is still MODE_IN_COMMUNICATION; any other
            // current mode is left as it is.
            if (this.audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                this.audioManager.setMode(this.previousAudioMode);
            }
        }
        // Haptics are released, while the sound player is only stopped.
        this.haptics.release();
    }

    /**
     * Same steps as endCall: ends the current chat's call through a DataStore, then hides the
     * notification. With no current call, only the hide happens.
     */
    public void declineCall() {
        MainThreadChecks.assertUiThread();
        DebugLog.log("CallServiceController", "declineCall()");
        ChatRequest chatRequest = this.currentCall;
        if (chatRequest != null) {
            new DataStore(this.chatActionDispatcher, chatRequest).endCall();
        }
        hideNotification();
    }

    public void endCall() {
        MainThreadChecks.assertUiThread();
        DebugLog.log("CallServiceController", "endCall()");
        ChatRequest chatRequest = this.currentCall;
        if (chatRequest != null) {
            new DataStore(this.chatActionDispatcher, chatRequest).endCall();
        }
        hideNotification();
    }

    /**
     * Replaces any earlier listener and releases the earlier session and state subscriptions
     * before acquiring new ones, so a second call still holds one of each. The mode is saved here,
     * before onCallStart can switch to communication mode.
     */
    public void subscribe(Listener listener) {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(listener);
        DebugLog.log("CallServiceController", "subscribe(" + listener + ")");
        this.listener = listener;
        releaseSessionSubscription();
        this.sessionHandle = this.sessionSource.acquire();
        releaseCallStateSubscription();
        this.callStateSubscription = this.callStateSource.subscribe(this);
        AudioManager manager = this.audioManager;
        if (manager != null) {
            this.previousAudioMode = manager.getMode();
        }
    }

    /**
     * The accept intent carries a bundle of OpenCurrentCall, the chat and ACCEPT_INCOMING. The
     * content intent differs from it only in using CallAction.NONE.
     */
    public final NotificationCompat.Action buildAcceptAction(ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        return new NotificationCompat.Action(0, this.context.getString(StringIds.call_accept), this.pendingIntents.getAcceptIntent(CallBundleFactory.createCallBundle(Intention.OpenCurrentCall.INSTANCE, chatRequest, CallAction.ACCEPT_INCOMING)));
    }

    public final NotificationCompat.Action buildDeclineAction() {
        MainThreadChecks.assertUiThread();
        return new NotificationCompat.Action(0, this.context.getString(StringIds.call_decline), this.pendingIntents.getDeclineIntent());
    }

    public final NotificationCompat.Action buildEndCallAction() {
        MainThreadChecks.assertUiThread();
        return new NotificationCompat.Action(0, this.context.getString(StringIds.call_end), this.pendingIntents.getEndCallIntent());
    }

    /**
     * Low-priority ongoing notification with no title, text or intent. Within this class, only
     * hideNotification uses it, for the foreground start that precedes a cancel.
     */
    public final Notification buildEmptyNotification() {
        MainThreadChecks.assertUiThread();
        return new NotificationCompat.Builder(this.context, this.channelId).setOngoing(true).setSmallIcon(Flags.ic_call_notification).setPriority(NotificationCompat.PRIORITY_LOW).setCategory(NotificationCompat.CATEGORY_CALL).build();
    }

    public final Notification buildIncomingNotification(ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        PendingIntent contentIntent = createContentIntent(chatRequest);
        // Uses the user-settings call channel rather than channelId. With
        // RING_VIA_NOTIFICATION_CHANNEL on, updates may alert again. The one-entry vibrate pattern
        // of zero delay adds no vibration.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.notificationUserSettings.getCallChannelId()).setOngoing(true).setOnlyAlertOnce(!this.experimentConfig.isEnabled(MessengerFeatureFlags.RING_VIA_NOTIFICATION_CHANNEL)).setContentTitle(this.chatName).setContentText(this.context.getString(StringIds.call_incoming)).setSmallIcon(Flags.ic_call_notification).setLargeIcon(this.avatar).setPriority(NotificationCompat.PRIORITY_MAX).setCategory(NotificationCompat.CATEGORY_CALL).setContentIntent(contentIntent).setFullScreenIntent(contentIntent, true).setVibrate(new long[]{0L}).addAction(buildDeclineAction()).addAction(buildAcceptAction(chatRequest));
        // Once callInfo is known, this later setContentText replaces call_incoming with call_audio
        // or call_video.
        CallInfo2 info = this.callInfo;
        if (info != null) {
            int textId = StringIds.call_audio;
            if (info.getParams().getCallType() == CallType.VIDEO) {
                textId = StringIds.call_video;
            }
            builder.setContentText(this.context.getString(textId));
        }
        return builder.build();
    }

    /**
     * Shared by both layouts. The incoming layout also uses it as the full-screen intent.
     */
    public final PendingIntent createContentIntent(ChatRequest chatRequest) {
        return this.pendingIntents.getContentIntent(CallBundleFactory.createCallBundle(Intention.OpenCurrentCall.INSTANCE, chatRequest, CallAction.NONE));
    }

    /**
     * Null when isNotificationChannelSupported is false or RingtoneManager finds nothing for the
     * settings URI. Audio attributes are applied only to a ringtone that exists.
     */
    public final Ringtone createRingtone() {
        if (isNotificationChannelSupported()) {
            Ringtone newRingtone = RingtoneManager.getRingtone(this.context, this.notificationUserSettings.getRingtoneUri());
            if (newRingtone != null) {
                newRingtone.setAudioAttributes(this.notificationUserSettings.getRingtoneAudioAttributes());
            }
            return newRingtone;
        }
        return null;
    }

    /**
     * True below Android O. From O on, it is false while RING_VIA_NOTIFICATION_CHANNEL is on, and
     * otherwise true only on Xiaomi devices running MIUI. For example, an API 30 device with the
     * flag off and no MIUI gets false, so no ringtone is created.
     */
    public final boolean isNotificationChannelSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        if (this.experimentConfig.isEnabled(MessengerFeatureFlags.RING_VIA_NOTIFICATION_CHANNEL)) {
            return false;
        }
        XiaomiUtils xiaomiUtils = XiaomiUtils.INSTANCE;
        if (!xiaomiUtils.isXiaomiDevice() || !xiaomiUtils.isMiui()) {
            return false;
        }
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        DebugLog.log("CallServiceController", "onAudioFocusChange(" + focusChange + ")");
    }

    @Override
    public void onCallDeclined() {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onCallDeclined()");
        SoundPoolPlayer.playSuccess(this.context);
    }

    @Override
    public void onNoCall() {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onNoCall()");
        hideNotification();
    }

    @Override
    public void setNameAndAvatar(String chatName, Drawable avatarDrawable) {
        MainThreadChecks.assertUiThread();
        this.chatName = chatName;
        this.avatar = DrawableKt.toBitmap(avatarDrawable, avatarDrawable.getIntrinsicWidth(), avatarDrawable.getIntrinsicHeight(), null);
        updateNotification();
    }

    @Override
    public void onOutgoingCallDialing(ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        Assertions.assertNotNull(this.listener);
        DebugLog.log("CallServiceController", "onOutgoingCallDialing()");
        this.currentCall = chatRequest;
        showNotification(buildOngoingNotification(chatRequest));
        requestAudioFocus(AudioManager.STREAM_VOICE_CALL);
        releaseDisplayChatSubscription();
        this.displayChatSubscription = this.displayChatObservable.subscribe(this.currentCall, ChatSubscriptionMode.NOTIFICATION, this);
    }
}
