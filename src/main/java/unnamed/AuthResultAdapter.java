/*
 * Adapts sign-in requests: execute casts the request to SignInRequest, takes its service as a
 * SignInService and starts sign-in with callbacks bound to this adapter and the request's
 * arguments, while toResult hands back the Status itself as the result.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class AuthResultAdapter extends BaseResultAdapter {
  public AuthResultAdapter(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final ApiResult toResult(Status status) {
    return status;
  }

  @Override
  public final void execute(ApiRequest.Builder request) throws RemoteException {
    final AuthResultAdapter adapter = this;
    ((SignInService) ((SignInRequest) request)
        .getService())
        .signIn(new SignInCallbacks(adapter),
            ((SignInRequest) request).getRequestArgs());
  }
}
