/*
 * Read-and-write contract for an item's layout values: size, scale, padding, grid placement,
 * visibility and order. It extends Parcelable so these values can be written to a Parcel.
 */
package unnamed;

import android.os.Parcelable;

public interface ItemLayoutParams extends Parcelable {
    void setGravity(int gravity);

    float getScale();

    float getMaxWidth();

    int getSpanCount();

    int getRowIndex();

    int getColumn();

    int getLineCount();

    boolean isVisible();

    float getAlpha();

    int getHeight();

    int getOrder();

    int getWidth();

    void setPosition(int position);

    int getLeftPadding();

    int getRightPadding();

    int getTopPadding();

    int getBottomPadding();

    int getDepth();
}
