package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Call state while an incoming call rings. It reacts to dial results and remote events, and arms a
 * timeout that records a missed call.
 */
public final class IncomingCallRingingState implements CallState {

  public final CallMachine machine;
  public final Logger2 logger;
  public CallMachine getMachine() {
    return this.machine;
  }

  /**
   * Runs RINGING_TIMEOUT_MILLIS after onEnter unless onExit removes it first. It records MISSED
   * before moving to DisconnectingState.
   */
  public final Runnable ringingTimeout = () -> {
      IncomingCallRingingState.this.logger.log("Ringing timeout exceeded");
      this.getMachine().getCallHistory().record(
        this.getMachine().getCallUuid(),
        this.getMachine().getDirection(),
        CallState2.MISSED);
      this.getMachine().transitionTo(new DisconnectingState(this.getMachine(), false, false, 4,
        null));
  };

  /**
   * Id returned by notifyRinging in onEnter. Failures and acks that carry other ids are ignored.
   */
  public RequestId pendingRequestId;

  public final CallDialListener callbacks = new CallDialListener() {
      @Override
      public void onDialResult(boolean wasDeclined) {
        IncomingCallRingingState.this.getMachine().transitionTo(new IncomingCallConnectingState(IncomingCallRingingState.this.getMachine()));
      }

      @Override
      public void onDialed() {
        IncomingCallRingingState.this.getMachine().transitionTo(new IncomingCallConnectingState(IncomingCallRingingState.this.getMachine()));
      }

      @Override
      public void onDialCancelled() {
        IncomingCallRingingState.this.getMachine().transitionTo(new IncomingCallCancelledState(IncomingCallRingingState.this.getMachine()));
      }
    };

  public final CallEventListener.Callback notifyCallbacks = new CallEventListener.Callback() {
        @Override
        public void onDeclinedElsewhere() {
          IncomingCallRingingState.this.logger.log("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") declined by other device");
          IncomingCallRingingState.this.getMachine().transitionTo(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }

        @Override
        public void onRequestFailed(RequestId requestId, CallEventListener.ErrorCode code) {
          NullChecks.requireParameter(requestId, "requestId");
          NullChecks.requireParameter(code, "code");
          // Only a reply to the current notifyRinging request is handled; replies to any other
          // request are dropped.
          if (NullChecks.equal(IncomingCallRingingState.this.pendingRequestId, requestId)) {
            IncomingCallRingingState.this.logger.log("NotifyRinging failed with code=" + code);
            // Only CONFLICT ends the call. Other codes are logged and the call keeps ringing.
            switch (code) {
              case CONFLICT:
                IncomingCallRingingState.this.getMachine().transitionTo(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
                break;
              default:
                break;
            }
          }
        }

        @Override
        public void onRequestAcknowledged(RequestId requestId) {
          NullChecks.requireParameter(requestId, "requestId");
          if (NullChecks.equal(IncomingCallRingingState.this.pendingRequestId, requestId)) {
            IncomingCallRingingState.this.logger.log("NotifyRinging ack received");
          }
        }

        @Override
        public void onEndedByRemote() {
          IncomingCallRingingState.this.logger.log("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") ended by remote");
          IncomingCallRingingState.this.getMachine().transitionTo(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }

        @Override
        public void onAcceptedElsewhere() {
          IncomingCallRingingState.this.logger.log("Call(callUuid=" + IncomingCallRingingState.this.getMachine().getCallUuid() + ") accepted by other device");
          IncomingCallRingingState.this.getMachine().transitionTo(new DisconnectingState(IncomingCallRingingState.this.getMachine(), false, false, 4, null));
        }
  };

  @Override
  public String toString() {
    return "IncomingCallRingingState";
  }

  @Override
  public void onExit() {
    CallState.super.onExit();
    // Removes the timeout and both listeners that onEnter added, so none of them can fire after
    // this state is left.
    this.getMachine().getHandler().removeCallbacks(this.ringingTimeout);
    this.getMachine().getEvents().removeCallback(this.notifyCallbacks);
    this.getMachine().removeDialListener(this.callbacks);
  }

  @Override
  public void onEnter() {
    CallState.super.onEnter();
    // Callbacks are attached before notifyRinging is sent. pendingRequestId is assigned last, so a
    // reply delivered synchronously inside notifyRinging would not match it.
    this.getMachine().addDialListener(this.callbacks);
    this.getMachine().getEvents().addCallback(this.notifyCallbacks);
    this.getMachine().getHandler().postDelayed(this.ringingTimeout, RINGING_TIMEOUT_MILLIS);
    this.getMachine().setCallDirection(CallInfo.Direction.RINGING);
    this.getMachine().getRinger().start();
    // RINGING is recorded on entry; the timeout later records MISSED for the same call uuid.
    this.getMachine().getCallHistory().record(this.getMachine().getCallUuid(), this.getMachine().getDirection(), CallState2.RINGING);
    this.pendingRequestId = this.getMachine().getEvents().notifyRinging();
  }

  public IncomingCallRingingState(CallMachine machine) {
    NullChecks.requireParameter(machine, "machine");
    this.machine = machine;
    this.logger = this.getMachine().getLoggerFactory().getLogger("IncomingCallRingingState");
  }

  public static final long RINGING_TIMEOUT_MILLIS;
  public static final IncomingCallRingingState.Companion companion;

  static {
    companion = new IncomingCallRingingState.Companion(null);
    // 60 seconds, which is 60000 ms.
    RINGING_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(ConstructorMarker marker) {
      this();
    }

  }
}
