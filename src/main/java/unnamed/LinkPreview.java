/*
 * Parcelable link-preview value built on Parcelable2 that stores its properties as strings, with
 * the page type under the key "og:type". CREATOR rebuilds a preview from a Parcel. Builder can
 * merge another preview or read one that was written as a nested parcelable, and build returns a
 * LinkPreview holding the builder's values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkPreview extends Parcelable2<LinkPreview, LinkPreview.Builder> {
    public static final Parcelable.Creator<LinkPreview> CREATOR = new Parcelable.Creator<LinkPreview>() {
        @Override
        public LinkPreview createFromParcel(Parcel in) {
            return new LinkPreview(in);
        }

        @Override
        public LinkPreview[] newArray(int size) {
            return new LinkPreview[size];
        }
    };

    public static final class Builder extends Parcelable2.Builder<LinkPreview, Builder> {
        public LinkPreview build() {
            return new LinkPreview(this);
        }

        public Builder merge(LinkPreview source) {
            // A null source leaves the builder unchanged, so readFrom of a parcel that holds null
            // does nothing.
            if (source == null) {
                return this;
            }
            // After copyFrom, the type is set again explicitly from source.getType().
            return super.copyFrom(source).setType(source.getType());
        }

        public Builder readFrom(Parcel source) {
            return merge((LinkPreview) source.readParcelable(LinkPreview.class.getClassLoader()));
        }

        public Builder setType(String type) {
            putString("og:type", type);
            return this;
        }
    }

    public LinkPreview(Builder builder) {
        super(builder);
    }

    public LinkPreview(Parcel in) {
        super(in);
    }

    public String getType() {
        return getString("og:type");
    }
}
