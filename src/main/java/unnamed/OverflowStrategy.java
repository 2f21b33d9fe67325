/*
 * Three overflow choices; the code that reads them defines their effect.
 */
package unnamed;

public enum OverflowStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
