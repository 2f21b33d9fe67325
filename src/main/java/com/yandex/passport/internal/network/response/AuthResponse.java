package com.yandex.passport.internal.network.response;

import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.UserInfo;

import unnamed.MasterToken;

/**
 * The reply of a sign-in: the account's master token and user info, the client token when the
 * backend sent one (else null), and the payment arguments when it asked for them (else null).
 */
public class AuthResponse {

    public final MasterToken masterToken;

    public final UserInfo userInfo;

    public final ClientToken clientToken;

    public final PaymentAuthArguments paymentAuthArguments;

    public AuthResponse(MasterToken masterToken, UserInfo userInfo, ClientToken clientToken, PaymentAuthArguments paymentAuthArguments) {
        this.masterToken = masterToken;
        this.userInfo = userInfo;
        this.clientToken = clientToken;
        this.paymentAuthArguments = paymentAuthArguments;
    }
}
