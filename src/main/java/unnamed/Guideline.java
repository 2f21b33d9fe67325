package unnamed;

/**
 * A virtual guideline that other widgets can attach themselves to.
 */
public class Guideline extends ConstraintWidget {

    /**
     * Relative position of the guideline within its parent, or -1 if unset.
     */
    public float L0 = -1.0F;

    /**
     * Distance of the guideline from the parent's begin edge, or -1 if unset.
     */
    public int M0 = -1;

    /**
     * Distance of the guideline from the parent's end edge, or -1 if unset.
     */
    public int N0 = -1;

    public boolean O0 = true;

    /**
     * The inner anchor: {@link ConstraintWidget#O} for orientation 1, {@link ConstraintWidget#P} otherwise.
     */
    public ConstraintAnchor P0 = P;

    /**
     * Orientation of the guideline, 0 or 1.
     */
    public int Q0 = 0;

    public int R0 = 0;

    /**
     * Set when the inner anchor holds a value to apply on the next solver pass.
     */
    public boolean S0;

    /**
     * Every slot of W and the only entry of X point to the inner anchor. x1 rebuilds both the same
     * way when the orientation changes.
     */
    public Guideline() {
        X.clear();
        X.add(P0);
        final int count = W.length;
        for (int i = 0; i < count; i++) {
            W[i] = P0;
        }
    }

    @Override
    public boolean m0() {
        return S0;
    }

    @Override
    public boolean l0() {
        return S0;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public ConstraintAnchor m(final ConstraintAnchor.Type type) {
        switch (type) {
            case LEFT:
            case RIGHT: {
                if (Q0 == 1) return P0;
                break;
            }

            case TOP:
            case BOTTOM: {
                if (Q0 == 0) return P0;
                break;
            }
        }
        return null;
    }

    @Override
    public void g(LinearSystem system, boolean optimizeFor) {

        final ConstraintWidgetContainer container = (ConstraintWidgetContainer) I();
        if (container == null) {
            return;
        }
        ConstraintAnchor left = container.m(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = container.m(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget widgetContainer = a0;
        boolean isParentWrapContent = widgetContainer != null && widgetContainer.Z[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;

        // For orientation 0, left and right hold the TOP and BOTTOM anchors, and Z[1] is checked
        // instead of Z[0].
        if (Q0 == 0) {
            left = container.m(ConstraintAnchor.Type.TOP);
            right = container.m(ConstraintAnchor.Type.BOTTOM);
            widgetContainer = a0;
            isParentWrapContent = widgetContainer != null && widgetContainer.Z[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        }

        if (S0 && P0.m()) {
            SolverVariable reference = system.q(P0);
            system.f(reference, P0.d());

            if (M0 != -1) {
                if (isParentWrapContent) {
                    SolverVariable endTarget = system.q(right);
                    system.h(endTarget, reference, 0, 5);
                }
            } else if (N0 != -1) {
                if (isParentWrapContent) {
                    SolverVariable begin = system.q(right);
                    SolverVariable end = system.q(left);
                    system.h(reference, end, 0, 5);
                    system.h(begin, reference, 0, 5);
                }
            }
            // The pending value is used for one pass only. Later passes fall back to begin, end or
            // percent.
            S0 = false;
        } else if (M0 != -1) {
            SolverVariable reference = system.q(P0);
            SolverVariable target = system.q(left);
            system.e(reference, target, M0, 8);
            if (isParentWrapContent) {
                SolverVariable end = system.q(right);
                system.h(end, reference, 0, 5);
            }
        } else if (N0 != -1) {
            SolverVariable reference = system.q(P0);
            SolverVariable target = system.q(right);
            // The end distance is negated: N0 = 30 gives an offset of -30 from the end anchor.
            system.e(reference, target, -N0, 8);
            if (isParentWrapContent) {
                SolverVariable begin = system.q(left);
                system.h(reference, begin, 0, 5);
                system.h(target, reference, 0, 5);
            }
        } else if (L0 != -1) {
            SolverVariable reference = system.q(P0);
            SolverVariable end = system.q(right);
            SolverVariable ratio = LinearSystem.s(system, reference, end, L0);
            system.d(ratio);
        }
    }

    @Override
    public void n1(LinearSystem system, boolean optimizeFor) {
        // Orientation 1 stores the solved position through j1 with k1 set to 0, and orientation 0
        // does the reverse.
        if (I() == null) return;
        final int position = system.x(P0);
        if (Q0 == 1) {
            j1(position);
            k1(0);
            I0(I().v());
            h1(0);
        } else {
            j1(0);
            k1(position);
            h1(I().U());
            I0(0);
        }
    }

    public ConstraintAnchor o1() {
        return P0;
    }

    /**
     * Returns the orientation of the guideline
     *
     * @return this will be 0 or 1
     */
    public int p1() {
        return Q0;
    }

    /**
     * Returns the guide begin
     *
     * @return the guide begin
     */
    public int q1() {
        return M0;
    }

    /**
     * Returns the guide end
     *
     * @return the guide end
     */
    public int r1() {
        return N0;
    }

    /**
     * Returns the guide percent ratio value
     *
     * @return the ratio of the guide position
     */
    public float s1() {
        return L0;
    }

    /**
     * Passes the value to the inner anchor and flags it for the next solver pass.
     *
     * @param margin value for the inner anchor
     */
    public void t1(int margin) {
        P0.s(margin);
        S0 = true;
    }

    /**
     * Places the guideline at a fixed distance from the parent's begin edge.
     *
     * @param guideBegin distance from the left or the top of the parent
     */
    public void u1(int guideBegin) {
        // Values of -1 or below are ignored. Setting begin, end or percent resets the other two to
        // -1, so only one mode is active.
        if (guideBegin > -1) {
            L0 = -1;
            M0 = guideBegin;
            N0 = -1;
        }
    }

    /**
     * Places the guideline at a fixed distance from the parent's end edge.
     *
     * @param guideEnd distance from the right or bottom of the parent
     */
    public void v1(int guideEnd) {
        if (guideEnd > -1) {
            L0 = -1;
            M0 = -1;
            N0 = guideEnd;
        }
    }

    /**
     * Places the guideline at a relative position within the parent.
     *
     * @param guidePercent ratio of the parent's size
     */
    public void w1(float guidePercent) {
        // Any value above -1 is accepted, including negatives such as -0.5.
        if (guidePercent > -1) {
            L0 = guidePercent;
            M0 = -1;
            N0 = -1;
        }
    }

    /**
     * Changes the orientation and replaces the inner anchor accordingly.
     *
     * @param orientation 0 or 1
     */
    public void x1(int orientation) {
        // An unchanged orientation keeps the current anchor, X and W as they are.
        if (this.Q0 == orientation) {
            return;
        }

        this.Q0 = orientation;
        X.clear();
        if (this.Q0 == 1) {
            P0 = O;
        } else {
            P0 = P;
        }

        X.add(P0);
        final int count = W.length;
        for (int i = 0; i < count; i++) {
            W[i] = P0;
        }
    }
}
