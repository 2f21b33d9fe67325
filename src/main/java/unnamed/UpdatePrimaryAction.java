package unnamed;

/**
 * The action of ChatActionDispatcher.updatePrimary, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class UpdatePrimaryAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final Item primary;
    public final Item secondary;

    public UpdatePrimaryAction(ChatRequest chatRequest, Item primary, Item secondary) {
        this.chatRequest = chatRequest;
        this.primary = primary;
        this.secondary = secondary;
    }
}
