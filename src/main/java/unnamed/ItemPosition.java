/*
 * Lists three positions: initial, before and after.
 */
package unnamed;

public enum ItemPosition {
  INITIAL,
  BEFORE,
  AFTER
}
