/*
 * Use case that hands each ChatRequest to ChatActionDispatcher.dispatch and then returns qed.a.
 */
package unnamed;

public final class ActionDispatcher implements UseCase3<ChatRequest, qed> {
    public final ChatActionDispatcher actions;

    public ActionDispatcher(ChatActionDispatcher actions) {
        super();
        ei6.f(actions, "actions");
        this.actions = actions;
    }

    @Override
    public Object emit(ChatRequest params, bh2<? super qed> continuation) {
        this.actions.dispatch(params);
        return qed.a;
    }
}
