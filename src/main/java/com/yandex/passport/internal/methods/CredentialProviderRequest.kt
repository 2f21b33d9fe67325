/*
 * Request that pairs a Credentials2 provider with ClientCredentialProviderKey so it travels in a
 * bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.Credentials2

class CredentialProviderRequest(credentialProvider: Credentials2) :
    KeyedRequest<Credentials2>(ClientCredentialProviderKey, credentialProvider)
