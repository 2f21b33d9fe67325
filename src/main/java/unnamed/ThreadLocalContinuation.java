/*
 * Continuation that can store a context-and-value pair in a ThreadLocal. When o1 gets a result, it
 * puts that pair back through qsc.a before resuming the wrapped continuation d. The volatile flag
 * records that a pair was ever stored, while the ThreadLocal holds the pair only for the thread
 * that stored it.
 */
package unnamed;

public final class ThreadLocalContinuation<T> extends s2b<T> {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal<kz8<ki2, Object>> threadLocalContext;

    public ThreadLocalContinuation(ki2 context, bh2<? super T> uCont) {
        // The parent gets context with med.a_4 added through U only when context.j(med.a_4) is
        // null; otherwise it gets context as is.
        super((context.j(med.a_4) == null) ? context.U(med.a_4) : context, uCont);
        this.threadLocalContext = new ThreadLocal<>();
        // When uCont's context holds a pi2 under fh2.I, no pair is stored.
        if(uCont.getContext().j(fh2.I) instanceof pi2) {
            return;
        }
        Object oldValue = qsc.c(context, null);
        qsc.a(context, oldValue);
        this.setThreadLocal(context, oldValue);
    }

    public final boolean clearThreadLocal() {
        boolean z2;
        // Returns false only when a pair was stored at some point but this thread holds none. The
        // entry is removed in every case.
        if(this.threadLocalIsSet && this.threadLocalContext.get() == null) {
            z2 = true;
        }else {
            z2 = false;
        }
        this.threadLocalContext.remove();
        return !z2;
    }

    public final void setThreadLocal(ki2 coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocalContext.set(s8d.a(coroutineContext, obj));
    }

    @Override
    public void o1(Object result) {
        // Restore the thread context saved when this continuation was started.
        if(threadLocalIsSet) {
            kz8<ki2, Object> saved = this.threadLocalContext.get();
            if(saved != null) {
                qsc.a(saved.a(), saved.b());
            }

            this.threadLocalContext.remove();
        }

        Object success = h92.a(result, this.d);
        bh2<T> uCont = this.d;
        ki2 context = uCont.getContext();
        Object oldValue = qsc.c(context, null);
        ThreadLocalContinuation<?> undispatchedCompletion = null;
        if(oldValue == qsc.a_4) {
            undispatchedCompletion = null;
        }else {
            undispatchedCompletion = li2.g(uCont, context, oldValue);
        }
        try {
            uCont.h(success);
        } finally {
            // qsc.a runs when no completion was found or clearThreadLocal returned true, including
            // when uCont.h throws.
            if(undispatchedCompletion == null || undispatchedCompletion.clearThreadLocal()) {
                qsc.a(context, oldValue);
            }
        }
    }
}
