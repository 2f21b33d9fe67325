/*
 * Reduces several inputs to one connection status: network availability, connect and disconnect
 * events, a pending flag, sync start and finish, and the current sync step. It pushes that status
 * to the status holder, analytics and registered listeners. Each input handler adjusts its flag
 * and calls updateState, which picks a status by priority and passes it to setState. setState
 * ignores a status equal to the current one, so outputs fire only on change. The constructor and
 * most handlers assert they run on logicLooper. Once onProfileRemoved sets destroyed, updateState
 * returns at once and the status stays as it was.
 */
package unnamed;

import android.os.Looper;

import java.util.Iterator;

public final class ConnectionStateManager
  implements ConnectionHolder.Listener, ProfileRemovedDispatcher.Listener, NetworkManager.Listener
{
  public final ConnectionHolder connectionHolder;
  public final Looper logicLooper;
  public final NetworkManager networkManager;
  public final ProfileRemovedDispatcher profileRemovedDispatcher;
  public final Analytics2 analytics;
  public final SequenceBase<UnaryCallback<ConnectionStatus, VoidValue>> listeners = new ListenerList<>();
  public final ConnectionStatusHolder connectionStatusHolder;
  /**
   * Set by markPending and cleared by either connection event; it matters only while the harvester
   * is not ready.
   */
  public boolean pending;
  /**
   * True from onSyncStarted until onSyncFinished; it selects Syncing over Ready and keeps a
   * not-ready harvester from reporting Disconnected.
   */
  public boolean enabled;

  public boolean harvesterReady;
  /**
   * Sync step set by setSyncStep and cleared by onSyncFinished; HISTORY or BOOTSTRAP here selects
   * the matching error status.
   */
  public SyncSession.Step mode;
  public boolean destroyed;
  public ConnectionStatus state;

  public ConnectionStateManager(
    ConnectionHolder connectionHolder,
    Looper logicLooper,
    NetworkManager networkManager,
    ProfileRemovedDispatcher profileRemovedDispatcher,
    ConnectionStatusHolder connectionStatusHolder,
    Analytics2 analytics)
  {
    NullChecks.requireParameter(connectionHolder, "connectionHolder");
    NullChecks.requireParameter(logicLooper, "logicLooper");
    NullChecks.requireParameter(networkManager, "networkManager");
    NullChecks.requireParameter(profileRemovedDispatcher, "profileRemovedDispatcher");
    NullChecks.requireParameter(connectionStatusHolder, "connectionStatusHolder");
    NullChecks.requireParameter(analytics, "analytics");

    this.connectionHolder = connectionHolder;
    this.logicLooper = logicLooper;
    this.networkManager = networkManager;
    this.profileRemovedDispatcher = profileRemovedDispatcher;
    this.connectionStatusHolder = connectionStatusHolder;
    this.analytics = analytics;
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    networkManager.addListener(this);
    connectionHolder.addListener(this);
    profileRemovedDispatcher.addListener(this);
    // Assigned directly rather than through setState, so the holder, analytics and listeners hear
    // nothing until the first input event.
    this.state = ConnectionStatus.Initial.INSTANCE;
  }

  public void onNetworkChanged(boolean connected) {
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    updateState();
  }

  public void onDisconnected() {
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    this.pending = false;
    this.harvesterReady = false;
    updateState();
  }

  public void onConnected(MessageSender harvester) {
    NullChecks.requireParameter(harvester, "harvester");
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    this.pending = false;
    this.harvesterReady = true;
    updateState();
  }

  public final void setState(ConnectionStatus status) {
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    if (NullChecks.equal(state, status)) {
      return;
    }
    this.state = status;
    connectionStatusHolder.setStatus(status);
    // state already holds the new status at this point, so the logged name is the new one.
    analytics.logEvent("tech connection status changed", "status",
      state.getName());
    Iterator iterator = listeners.iterator();

    while (iterator.hasNext()) {
      UnaryCallback listener = (UnaryCallback) iterator.next();
      listener.invoke(this.state);
    }

  }

  public void onProfileRemoved() {
    destroyed = true;
    // Only the network listener is removed; later connection or profile callbacks still call
    // updateState, which the destroyed flag turns into a no-op.
    networkManager.removeListener(this);
  }

  public final ConnectionStatus getState() {
    return state;
  }

  public final void markPending() {
    pending = true;
    updateState();
  }

  public final void setSyncStep(SyncSession.Step mode) {
    this.mode = mode;
    updateState();
  }

  public final void onSyncFinished() {
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    enabled = false;
    mode = null;
    updateState();
  }

  public final void onSyncStarted() {
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    enabled = true;
    updateState();
  }

  public final Subscription addListener(UnaryCallback<? super ConnectionStatus, VoidValue> listener) {
    NullChecks.requireParameter(listener, "listener");
    Asserts.assertEquals(logicLooper, Looper.myLooper());
    // The new listener receives the current state before it joins the list, so it always starts
    // with a value.
    listener.invoke(this.state);
    listeners.register(listener);
    return () -> removeListenerOnLooper(this, listener);
  }

  public final void updateState() {
    if (destroyed) {
      return;
    }
    // Checked in priority order. For example, a connected network, harvester not ready, pending
    // false and enabled false gives Disconnected; the same with enabled true falls through to the
    // sync-step check and then Syncing.
    if (!networkManager.isConnected()) {
      setState(ConnectionStatus.NoNetwork.INSTANCE);
    }
    else if (!harvesterReady && pending) {
      setState(ConnectionStatus.Pending.INSTANCE);
    }
    else if (!harvesterReady && !enabled) {
      setState(ConnectionStatus.Disconnected.INSTANCE);
    }
    else {
      SyncSession.Step currentMode = mode;
      if (currentMode != null) {
        switch (currentMode) {
          case HISTORY:
            setState(ConnectionStatus.HistoryError.INSTANCE);
            return;
          case BOOTSTRAP:
            setState(ConnectionStatus.BootstrapError.INSTANCE);
            return;
        }
      }

      if (enabled) {
        setState(ConnectionStatus.Syncing.INSTANCE);
      }
      else {
        setState(ConnectionStatus.Ready.INSTANCE);
      }

    }
  }

  public static final void removeListenerOnLooper(
    ConnectionStateManager self,
    UnaryCallback listener)
  {
    Asserts.assertEquals(self.logicLooper, Looper.myLooper());
    self.listeners.unregister(listener);
  }
}
