package unnamed;

import com.yandex.messaging.internal.entities.MediaMessageListData;

/**
 * Adapts the API callback into two functions: one for the response, one for the error code.
 */
public final class MediaListResponseCallback implements MessengerApi.ErrorCallback<MediaMessageListData> {
    public final u55<MediaMessageListData, qed> onResult;
    public final u55<Integer, qed> onFailure;

    public MediaListResponseCallback(u55<? super MediaMessageListData, qed> onResult, u55<? super Integer, qed> onFailure) {
        this.onResult = (u55<MediaMessageListData, qed>) onResult;
        this.onFailure = (u55<Integer, qed>) onFailure;
    }

    @Override
    public void onSuccess(MediaMessageListData response) {
        ei6.f(response, "response");
        this.onResult.invoke(response);
    }

    @Override
    public boolean onError(int code) {
        this.onFailure.invoke(Integer.valueOf(code));
        // Always reports the error as handled, after passing the code to onFailure.
        return true;
    }
}
