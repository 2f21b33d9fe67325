/*
 * Shows one chat's call banner: a title and icon from the chat's display data, plus a running call
 * duration. onStart subscribes to both the chat observable and the call observable for the same
 * chatRequest, and onStop closes both subscriptions and stops the ticker, so the two calls come in
 * pairs. Call events drive the ticker: onCallInfo starts it from the call's start time, while
 * onCallEnd and onCallFailure stop it. Each tick comes back through DurationTickListener and
 * tickDuration into updateDuration, which rewrites the duration text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.yandex.messaging.internal.entities.message.calls.CallType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CallInfoView extends BaseBrick implements CallsObservable.Listener {
    public final CallsObservable callObservable;
    public final DisplayChatObservable chatObservable;
    /**
     * Both subscriptions are null until onStart and again after onStop; onStop checks for null, so
     * a stop without a start leaves them untouched.
     */
    public Subscription chatSubscription;
    public Subscription callSubscription;
    public final ChatRequest chatRequest;
    public final DurationTicker durationTicker;
    public final ImageView iconView;
    public final TextView durationView;
    public final View view;
    public final TextView titleView;

    /**
     * Ringing, start and dialing events only check their arguments; the duration display reacts
     * only to onCallInfo, onCallEnd and onCallFailure.
     */
    @Override
    public void onIncomingCallRinging(ChatRequest chatRequest, CallInfo2 callInfo) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(callInfo, "callInfo");
    }

    @Override
    public void onCallStart(ChatRequest chatRequest, CallInfo2 callInfo) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(callInfo, "callInfo");
    }

    @Override
    public void onOutgoingCallDialing(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
    }

    public CallInfoView(Activity activity, Clock clock, ChatRequest chatRequest, DisplayChatObservable displayChatObservable, CallsObservable callObservable) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(clock, "clock");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(displayChatObservable, "displayChatObservable");
        Intrinsics.checkNotNullParameter(callObservable, "callObservable");
        this.chatRequest = chatRequest;
        this.chatObservable = displayChatObservable;
        this.callObservable = callObservable;
        View inflate = inflate(activity, Layouts.msg_b_call_information);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate<View>(activity, \u2026t.msg_b_call_information)");
        this.view = inflate;
        this.iconView = (ImageView) this.view.findViewById(ViewIds.ICON);
        this.titleView = (TextView) this.view.findViewById(ViewIds.TITLE);
        this.durationView = (TextView) this.view.findViewById(ViewIds.DURATION);
        // The third argument is TimeUnit.SECONDS.toMillis(1), which is 1000 ms; the listener
        // forwards each long value to updateDuration through tickDuration.
        this.durationTicker = new DurationTicker(clock, 0L, Long.valueOf(TimeUnit.SECONDS.toMillis(1)), new DurationTickListener(this));
    }

    /**
     * Static bridge that DurationTickListener uses to reach updateDuration on the receiver it
     * holds.
     */
    public static final void tickDuration(CallInfoView callInfoView, long durationMs) {
        callInfoView.updateDuration(durationMs);
    }

    @Override
    public void onCallInfo(CallInfo2 callInfo) {
        Intrinsics.checkNotNullParameter(callInfo, "callInfo");
        Date startDatetime = callInfo.getStartDatetime();
        // Without a start time the ticker is not started, so the duration text keeps whatever it
        // last showed.
        if (startDatetime != null) {
            this.durationTicker.start(startDatetime);
        }
    }

    @Override
    public void onCallEnd(String callGuid, boolean withVideo, CallType callType) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(callType, "callType");
        this.durationTicker.stop();
    }

    @Override
    public void onCallFailure(CallException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.durationTicker.stop();
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing happens on the UI thread; the title callback runs updateTitle, which asserts
        // the same thread.
        MainThreadChecks.assertUiThread();
        this.chatSubscription = this.chatObservable.subscribe(this.chatRequest, ChatSubscriptionMode.DEFAULT, (name, drawable) -> updateTitle(name, drawable));
        this.callSubscription = this.callObservable.subscribe(this, this.chatRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        Subscription subscription = this.chatSubscription;
        if (subscription != null) {
            subscription.close();
        }
        this.chatSubscription = null;
        Subscription callSubscription = this.callSubscription;
        if (callSubscription != null) {
            callSubscription.close();
        }
        this.callSubscription = null;
        // The ticker is stopped here too, so a call still in progress at onStop needs a fresh
        // onCallInfo after the next onStart to restart it.
        this.durationTicker.stop();
    }

    @Override
    public void onDestroyView() {
    }

    public final void updateDuration(long durationMs) {
        MainThreadChecks.assertUiThread();
        // Each tick builds a new DurationFormatter from the view's context, which turns the
        // millisecond count into the shown text.
        this.durationView.setText(new DurationFormatter(this.view.getContext()).formatDuration(durationMs));
    }

    public final void updateTitle(String name, Drawable drawable) {
        MainThreadChecks.assertUiThread();
        this.titleView.setText(name);
        this.iconView.setImageDrawable(drawable);
    }
}
