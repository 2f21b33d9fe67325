/*
 * A chat command that applies a pair of targets through the action context's controller and then
 * marks itself complete.
 */
package unnamed;

public class PairedActionCommand extends ChatRequestBase {
    public final ActionTarget firstTarget;
    public final ActionTarget secondTarget;

    public PairedActionCommand(ChatRequest chatRequest, ActionTarget firstTarget, ActionTarget secondTarget) {
        super(chatRequest);
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    @Override
    public boolean isDuplicateOf(ChatEvent chatEvent) {
        // Counts as a duplicate when the other event is a PairedActionCommand with an equal
        // chatRequest. The targets are not compared, so two commands that differ only in their
        // targets are duplicates.
        return (chatEvent instanceof PairedActionCommand) && ((PairedActionCommand) chatEvent).getChatRequest().equals(this.chatRequest);
    }

    @Override
    public void perform(ChatRequestContext chatRequestContext, ChatActionContext chatActionContext) {
        chatActionContext.getController().applyPair(this.firstTarget, this.secondTarget);
        // Runs only after applyPair returns. If applyPair throws, complete is never reached.
        complete();
    }
}
