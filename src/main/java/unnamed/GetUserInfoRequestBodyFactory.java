package unnamed;

import dagger.internal.Factory;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.network.backend.ResultTransformer;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;

/**
 * Dagger factory of the user info request's result transformer: the user info of an ok reply; the first error of an error reply is thrown.
 */
public final class GetUserInfoRequestBodyFactory implements Factory<ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo>> {

    public static GetUserInfoRequestBodyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo> get() {
        return newInstance();
    }

    public static ResultTransformer<GetUserInfoRequest.Params, UserInfo, UserInfo> newInstance() {
        return ResultTransformer.Companion.createDefault();
    }

    private static final class InstanceHolder {
        private static final GetUserInfoRequestBodyFactory INSTANCE = new GetUserInfoRequestBodyFactory();
    }
}
