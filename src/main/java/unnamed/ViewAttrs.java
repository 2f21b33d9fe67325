/*
 * Attribute id arrays for reading a view's name, id and tag, with the position of each attribute
 * in each array.
 */
package unnamed;

public final class ViewAttrs {
    public static final int[] ATTRS_NAME_ID_TAG = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] ATTRS_NAME_TAG = {android.R.attr.name, android.R.attr.tag};
    public static final int ID_INDEX = 1;
    public static final int NAME_INDEX = 0;
    /**
     * The _PAIR indexes belong to ATTRS_NAME_TAG, the others to ATTRS_NAME_ID_TAG.
     */
    public static final int NAME_INDEX_PAIR = 0;
    public static final int TAG_INDEX = 2;
    public static final int TAG_INDEX_PAIR = 1;
}
