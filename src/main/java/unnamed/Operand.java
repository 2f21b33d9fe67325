/*
 * Models comparable operands with double dispatch: a left operand's isEqualTo or isLessThan calls
 * the right operand's matches method for the left operand's kind. The base operand, also shared as
 * NONE, returns true for unit and labeled matches and false for number matches, and it throws on
 * value or label access. Number, unit and labeled operands each hold a double. Unit and labeled
 * checks use TIMEOUT_SECONDS, 300, as their tolerance.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Operand {

    /**
     * Five minutes in seconds, 300, the tolerance used by unit and labeled operands.
     */
    public static final long TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5L);

    public static final Operand NONE = new Operand();

    public Operand() {
    }

    public boolean isLabeled() {
        return false;
    }

    public boolean isUnit() {
        return false;
    }

    /**
     * The base version returns true for any right operand; subclasses override it to dispatch.
     */
    public boolean isEqualTo(Clock clk, Operand right) {
        return true;
    }

    public boolean isLessThan(Clock clk, Operand right) {
        return false;
    }

    public boolean matchesUnit(Clock clk, UnitOperand unit) {
        return true;
    }

    public boolean matchesLabeled(Clock clk, LabeledOperand labeled) {
        return true;
    }

    public boolean matchesNumber(Clock clk, NumberOperand number) {
        return false;
    }

    public double getNumber(Clock clk) {
        throw new IllegalStateException();
    }

    public String getLabel() {
        throw new IllegalStateException();
    }

    public static Operand ofNumber(double value) {
        return new NumberOperand(value);
    }

    public static Operand ofUnit(double value) {
        return new UnitOperand(value);
    }

    public static Operand ofLabeled(double value, String label) {
        return new LabeledOperand(value, label);
    }

    public static Operand getNone() {
        return NONE;
    }
    /**
     * Returns a new number operand on each call, not a shared one.
     */
    public static Operand ofZero() {
        return Operand.ofNumber((double) 0);
    }

    /**
     * The result depends on the left operand's type; swapping the arguments calls a different
     * override.
     */
    public static boolean isEqual(Clock clk, Operand left, Operand right) {
        return left.isEqualTo(clk, right);
    }

    public static boolean isLess(Clock clk, Operand left, Operand right) {
        return left.isLessThan(clk, right);
    }
    public static long getTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }
    public static class UnitOperand extends NumberOperand {
        public UnitOperand(double v) {
            super(v);
        }

        // True when the two values differ by more than TIMEOUT_SECONDS.
        @Override
        public boolean matchesUnit(Clock clock, UnitOperand unit) {
            // Example: values 100 and 450 differ by 350, which is over 300, so this returns true;
            // 100 and 350 return false.
            return Math.abs(this.value - unit.value) > getTimeoutSeconds();
        }

        @Override
        public boolean isEqualTo(Clock clock, Operand other) {
            // A number or labeled right operand uses the base matchesUnit and returns true; only a
            // unit right operand runs the tolerance check.
            return other.matchesUnit(clock, this);
        }

        @Override
        public boolean isUnit() {
            return true;
        }
    }

    public static class NumberOperand extends Operand {
        public final double value;

        public NumberOperand(double v) {
            super();
            this.value = v;
        }

        // True when the two values differ.
        @Override
        public final boolean matchesNumber(Clock clock, NumberOperand right) {
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==.
            return Double.compare(this.value, right.value) != 0;
        }

        @Override
        public final boolean isLessThan(Clock clock, Operand right) {
            // Number, unit and labeled right operands all reach the final matchesNumber above; a
            // base operand returns false.
            return right.matchesNumber(clock, this);
        }

        // Return the numerical value of this operand.
        @Override
        public double getNumber(Clock clk) {
            return this.value;
        }
    }

    public static class LabeledOperand extends NumberOperand {
        public final String label;

        public LabeledOperand(double value, String label) {
            super(value);
            this.label = label;
        }

        // True when the values differ by more than TIMEOUT_SECONDS or the labels differ.
        @Override
        public boolean matchesLabeled(Clock clock, LabeledOperand labeled) {
            // Intrinsics.areEqual handles nulls, so two null labels count as equal.
            return Math.abs(this.value - labeled.value) > getTimeoutSeconds()
                    || !kotlin.jvm.internal.Intrinsics.areEqual(this.label, labeled.label);
        }

        @Override
        public boolean isEqualTo(Clock clock, Operand right) {
            // Only a labeled right operand runs the check above; a number or unit right operand
            // returns true from the base version.
            return right.matchesLabeled(clock, this);
        }

        @Override
        public String getLabel() {
            return this.label;
        }

        @Override
        public boolean isLabeled() {
            return true;
        }
    }
}
