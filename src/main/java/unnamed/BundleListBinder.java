/*
 * Pulls a whole list of Bundles out of a remote IBinder over as many transactions as the sender
 * needs. In each reply, every Bundle is preceded by a marker of 1.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

public final class BundleListBinder extends Binder {
    /**
     * Suggested per-transaction size limit from the platform on Android R and later, otherwise
     * 65536 bytes.
     */
    public static final int MAX_IPC_SIZE_BYTES = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? IBinder.getSuggestedMaxIpcSizeBytes() : 65536;

    public static ImmutableList<Bundle> readBundles(IBinder iBinder) {
        ImmutableList.Builder<Bundle> builder = ImmutableList.builder();
        int i = 0;
        // Starts at 1 only so the loop runs at least once; i counts the Bundles read so far and is
        // sent as the start index of each round.
        int readInt = 1;
        // Requests again from the current index until the remote side answers 0.
        while (readInt != 0) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(i);
                try {
                    iBinder.transact(1, data, reply, 0);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
                while (true) {
                    readInt = reply.readInt();
                    // A marker of 0 ends the whole read, and any other value ends only this reply;
                    // for example, two Bundles followed by marker 2 make the next round send index
                    // 2.
                    if (readInt != 1) {
                        break;
                    }
                    // A null Bundle in the reply fails checkNotNull with a NullPointerException.
                    builder.add(com.google.common.base.Preconditions.checkNotNull(reply.readBundle()));
                    i++;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }
}
