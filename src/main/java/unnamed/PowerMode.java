/*
 * Two power modes, low power and high speed, with no extra state.
 */
package unnamed;

public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED;

    PowerMode() {
    }
}
