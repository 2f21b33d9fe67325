/*
 * Adds nothing to BaseAdapter; it only gives that base a concrete final type.
 */
package unnamed;

public final class EmptyBaseAdapter extends BaseAdapter {}
