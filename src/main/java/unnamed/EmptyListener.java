/*
 * Implements all four StateTransition.Listener callbacks as empty bodies, so a subclass can
 * override only the ones it needs.
 */
package unnamed;

public class EmptyListener implements StateTransition.Listener {
    @Override
    public void onResumed(StateTransition transition) {
    }

    @Override
    public void onPaused(StateTransition transition) {
    }

    @Override
    public void onCancelled(StateTransition transition) {
    }

    @Override
    public void onStarted(StateTransition transition) {
    }
}
