package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * How a host shows the chat screen (the fragment's argument "chat_fragment_config_key"): with the
 * input, with the toolbar. The default shows both.
 */
class ChatFragmentConfig(
    val isInputEnabled: Boolean = true,
    val isToolbarShown: Boolean = true,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isInputEnabled) 1 else 0)
        dest.writeInt(if (isToolbarShown) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChatFragmentConfig> {
        override fun createFromParcel(source: Parcel): ChatFragmentConfig =
            ChatFragmentConfig(source.readInt() != 0, source.readInt() != 0)

        override fun newArray(size: Int): Array<ChatFragmentConfig?> = arrayOfNulls(size)
    }
}
