/*
 * Static helpers that combine two ki2 values, build the ki2 for a new gj2, produce a debug name
 * and walk a qj2 caller chain. mergeContexts is the core. When either side holds a yh2 element, as
 * tested by hasThreadContextElement with ThreadContextChecker, it walks context with
 * ElementMerger. ElementMerger pairs each yh2 with the same-key element of appendContext through D
 * and removes that key from the append side, and the remainder is joined at the end.
 * plusPreserving and newCoroutineContext both go through it, and the undispatched helpers search
 * callers for a ked and pass it the given ki2 and value.
 */
package unnamed;

public final class CoroutineContextsKt {

    public static final ki2 mergeContexts(ki2 context, ki2 appendContext, boolean isLegacyCoroutine) {
        boolean contextHasElements = hasThreadContextElement(context);
        boolean appendHasElements = hasThreadContextElement(appendContext);
        // Neither side holds a yh2 element, so no pairing is needed and U joins them directly.
        if (!contextHasElements && !appendHasElements) {
            return context.U(appendContext);
        }

        // merged.a holds the part of appendContext not yet paired; ElementMerger shrinks it with x
        // as keys are matched, so a consumed key is not added a second time by the final U.
        zha<ki2> merged = new zha<>();
        merged.a = appendContext;
        s04 empty = s04.a;

        // Merges each copyable element with the matching element of the appended context, removing it from there
        final class ElementMerger extends lv6<ki2> implements i65<ki2, ki2.b, ki2> {
            @Override
            public final ki2 invoke(ki2 acc, ki2.b element) {
                if (!(element instanceof yh2)) {
                    return acc.U(element);
                }

                // Look up the element with the same key on the remaining append side; null means
                // there is no match.
                ki2.b delta = merged.a.j(element.getKey());
                if (delta == null) {
                    // Unmatched yh2: the flag, true from newCoroutineContext and false from
                    // plusPreserving, decides whether y() is added instead of the element itself.
                    yh2 copyable = (yh2) element;
                    return acc.U(isLegacyCoroutine ? copyable.y() : copyable);
                }

                // Remove the matched key from the append side first, then add the pair combined
                // through D.
                merged.a = merged.a.x(element.getKey());
                return acc.U(((yh2) element).D(delta));
            }

            public ElementMerger() {
                super(2);
            }
        }

        ki2 folded = context.w(empty, new ElementMerger());
        // Leftover yh2 elements on the append side go through ContextCopier only when that side
        // had any; otherwise the leftover is joined unchanged.
        if (appendHasElements) {
            merged.a = merged.a.w(empty, ContextCopier.INSTANCE);
        }

        return folded.U(merged.a);
    }

    public static final String getCoroutineName(ki2 $this$coroutineName) {
        String debugString;
        // A name is produced only when i13.c() is true and a zi2 element exists, in the form
        // name#id; with no ej2 element or a null name it falls back to "coroutine", e.g.
        // coroutine#7.
        if (!i13.c()) {
            return null;
        } else {
            zi2 coroutineId = ($this$coroutineName.j(zi2.c));
            if (coroutineId == null) {
                return null;
            } else {
                ej2 coroutineName = ($this$coroutineName.j(ej2.c));
                debugString = coroutineName == null ? null : coroutineName.getName();
                if (debugString == null) {
                    debugString = "coroutine";
                }

                return debugString + '#' + coroutineId.O();
            }
        }
    }

    public static final boolean hasThreadContextElement(ki2 $this$hasThreadContextElement) {
        // Passes false and ThreadContextChecker to w; the checker turns the running value true
        // once a yh2 element is seen, so a value with no yh2 element gives false.
        return (Boolean)$this$hasThreadContextElement.w(Boolean.FALSE, ThreadContextChecker.INSTANCE);
    }

    public static final ki2 plusPreserving(ki2 $this$plusPreserving, ki2 context) {
        // Takes the plain U path when the added value has no yh2 element, even if the receiver has
        // some; otherwise it merges with the flag off.
        return !hasThreadContextElement(context) ? $this$plusPreserving.U(context) : mergeContexts($this$plusPreserving, context, false);
    }

    public static final ki2 newCoroutineContext(gj2 $this$newCoroutineContext, ki2 context) {
        ki2 combined = mergeContexts($this$newCoroutineContext.i1(), context, true);
        // Adds a fresh zi2 from the incremented i13.b() counter when i13.c() is true, then also
        // adds uk3.a() when the result is not already uk3.a() and has no fh2.I element.
        return combined != uk3.a() && combined.j(fh2.I) == null ? (i13.c() ? combined.U(new zi2(i13.b().incrementAndGet())) : combined).U(uk3.a()) : (i13.c() ? combined.U(new zi2(i13.b().incrementAndGet())) : combined);
    }

    public static final ked<?> findUndispatchedContinuation(qj2 $this$findUndispatchedContinuation) {
        // Climbs the f() chain and returns the first caller that is a ked; it stops with null at a
        // pk3 or when f() returns null. The starting value itself is never returned, even if it is
        // a ked.
        while(!($this$findUndispatchedContinuation instanceof pk3)) {
            qj2 caller = $this$findUndispatchedContinuation.f();
            if (caller == null) {
                return null;
            }

            $this$findUndispatchedContinuation = caller;
            if (caller instanceof ked) {
                return (ked<?>)caller;
            }
        }

        return null;
    }

    public static final ked<?> updateUndispatchedContinuation(bh2<?> $this$updateUndispatchedContinuation, ki2 context, Object oldValue) {
        // Returns null without searching unless the receiver is a qj2 and context holds a med.a_4
        // element; otherwise any ked found gets u1(context, oldValue) and is returned.
        if (!($this$updateUndispatchedContinuation instanceof qj2)) {
            return null;
        } else if (context.j(med.a_4) == null) {
            return null;
        } else {
            ked undispatchedCont = findUndispatchedContinuation((qj2)$this$updateUndispatchedContinuation);
            if (undispatchedCont != null) {
                undispatchedCont.u1(context, oldValue);
            }

            return undispatchedCont;
        }
    }
}
