/*
 * Ringing phase of an incoming call in a call state machine. onEnter registers user-action and
 * transport listeners, schedules a timeout, sets the call status to RINGING, reports it, and sends
 * a notify-ringing request whose id it keeps. onExit removes the timeout and both listeners.
 * Accepting the call or any dial result leads to IncomingCallConnectingState, and declining leads
 * to IncomingCallCancelledState. The timeout, a remote end, a CONFLICT error, or an answer or
 * decline on another device leads to DisconnectingState. Every transition goes through
 * machine.setState.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IncomingCallRingingState implements CallState {

  public final CallMachine machine;
  public final TaggedLogger logger;
  public CallMachine getMachine() {
    return this.machine;
  }

  /**
   * Runs on the machine's handler after RINGING_TIMEOUT_MILLIS unless onExit removed it first; the
   * call is reported MISSED before the state changes.
   */
  public final Runnable ringingTimeout = () -> {
      IncomingCallRingingState.this.logger.info("Ringing timeout exceeded");
      this.getMachine().getReporter().reportCallState(
        this.getMachine().getCallUuid(),
        this.getMachine().getDirection(),
        CallState2.MISSED);
      this.getMachine().setState(new DisconnectingState(this.getMachine(), false, false, 4,
        null));
  };

  /**
   * Id of the notify-ringing request sent in onEnter; acks and errors that carry any other id are
   * ignored.
   */
  public PayloadId pendingRequestId;

  public final CallDialListener callbacks = new CallDialListener() {
      @Override
      public void onDialResult(boolean wasDeclined) {
        IncomingCallRingingState.this.getMachine().setState(new IncomingCallConnectingState(IncomingCallRingingState.this.getMachine()));
      }

      @Override
      public void onAccept() {
        IncomingCallRingingState.this.getMachine().setState(new IncomingCallConnectingState(IncomingCallRingingState.this.getMachine()));
      }

      @Override
      public void onDecline() {
        IncomingCallRingingState.this.getMachine().setState(new IncomingCallCancelledState(IncomingCallRingingState.this.getMachine()));
      }
    };

  public final CallTransport.Listener notifyCallbacks = new CallTransport.Listener() {
        @Override
        public void onDeclinedElsewhere() {
          IncomingCallRingingState.this.logger.info("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") declined by other device");
          IncomingCallRingingState.this.getMachine().setState(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }

        @Override
        public void onError(PayloadId requestId, CallTransport.ErrorType code) {
          Intrinsics.checkNotNullParameter(requestId, "requestId");
          Intrinsics.checkNotNullParameter(code, "code");
          if (Objects.equals(IncomingCallRingingState.this.pendingRequestId, requestId)) {
            IncomingCallRingingState.this.logger.info("NotifyRinging failed with code=" + code);
            // Only CONFLICT ends the call; every other error code is logged and the call keeps
            // ringing.
            switch (code) {
              case CONFLICT:
                IncomingCallRingingState.this.getMachine().setState(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
                break;
              default:
                break;
            }
          }
        }

        @Override
        public void onAck(PayloadId requestId) {
          Intrinsics.checkNotNullParameter(requestId, "requestId");
          if (Objects.equals(IncomingCallRingingState.this.pendingRequestId, requestId)) {
            IncomingCallRingingState.this.logger.info("NotifyRinging ack received");
          }
        }

        @Override
        public void onCallEnded() {
          IncomingCallRingingState.this.logger.info("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") ended by remote");
          IncomingCallRingingState.this.getMachine().setState(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }

        @Override
        public void onAcceptedElsewhere() {
          IncomingCallRingingState.this.logger.info("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") accepted by other device");
          IncomingCallRingingState.this.getMachine().setState(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }
  };

  @Override
  public String toString() {
    return "IncomingCallRingingState";
  }

  @Override
  public void onExit() {
    CallState.super.onExit();
    // Removing the timeout here keeps it from reporting MISSED and disconnecting after the call
    // has already left this state.
    this.getMachine().getHandler().removeCallbacks(this.ringingTimeout);
    this.getMachine().getTransport().removeListener(this.notifyCallbacks);
    this.getMachine().removeUserActionListener(this.callbacks);
  }

  @Override
  public void onEnter() {
    CallState.super.onEnter();
    this.getMachine().addUserActionListener(this.callbacks);
    this.getMachine().getTransport().addListener(this.notifyCallbacks);
    // RINGING_TIMEOUT_MILLIS is 60 seconds, so with no answer or remote event the call is treated
    // as missed after one minute.
    this.getMachine().getHandler().postDelayed(this.ringingTimeout, RINGING_TIMEOUT_MILLIS);
    this.getMachine().setCallStatus(Call.CallStatus.RINGING);
    this.getMachine().getNotifier().onWaiting();
    this.getMachine().getReporter().reportCallState(this.getMachine().getCallUuid(), this.getMachine().getDirection(), CallState2.RINGING);
    // The returned id is kept so that onAck and onError can tell replies to this request from
    // others.
    this.pendingRequestId = this.getMachine().getTransport().enqueueNotifyRinging();
  }

  public IncomingCallRingingState(CallMachine machine) {
    Intrinsics.checkNotNullParameter(machine, "machine");
    this.machine = machine;
    this.logger = this.getMachine().getLoggerFactory().create("IncomingCallRingingState");
  }

  public static final long RINGING_TIMEOUT_MILLIS;
  public static final IncomingCallRingingState.Companion companion;

  static {
    companion = new IncomingCallRingingState.Companion(null);
    // 60 seconds converts to 60000 milliseconds.
    RINGING_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
  }

  /**
   * Holder with no members; the marker constructor only delegates to the no-argument one.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
