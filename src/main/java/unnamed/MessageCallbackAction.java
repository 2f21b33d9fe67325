/*
 * Scheduled action on the given ActionQueue that, when executed, hands the stored listener a new
 * Message3(16, null).
 */
package unnamed;

public final class MessageCallbackAction extends ScheduledAction {
   public final ActionHandler.Listener callback;

   public MessageCallbackAction(ActionTarget view, ActionQueue rs, ActionHandler.Listener callback) {
      super(rs);
      this.callback = callback;
   }

   @Override
   public final void execute() {
      this.callback.onEvent(new Message3(16, null));
   }
}
