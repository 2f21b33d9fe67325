/*
 * Bridges MessengerApi.ErrorCallback to two Kotlin functions. A successful MediaMessageListData
 * passes a null check and goes to onResult; an error code goes, boxed, to onFailure. onError
 * returns true after every failure, and the class holds no other state.
 */
package unnamed;

import com.yandex.messaging.internal.entities.MediaMessageListData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaListResponseCallback implements MessengerApi.ErrorCallback<MediaMessageListData> {
    public final Function1<MediaMessageListData, Unit> onResult;
    public final Function1<Integer, Unit> onFailure;

    public MediaListResponseCallback(Function1<? super MediaMessageListData, Unit> onResult, Function1<? super Integer, Unit> onFailure) {
        // The casts only narrow the wildcard types for the compiler; generics are erased, so no
        // check runs here.
        this.onResult = (Function1<MediaMessageListData, Unit>) onResult;
        this.onFailure = (Function1<Integer, Unit>) onFailure;
    }

    @Override
    public void onSuccess(MediaMessageListData response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.onResult.invoke(response);
    }

    @Override
    public boolean onError(int code) {
        this.onFailure.invoke(Integer.valueOf(code));
        return true;
    }
}
