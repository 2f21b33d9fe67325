/*
 * Request that pairs UserCredentials with CredentialsKey so they travel in a bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

class UserCredentialsRequest(userCredentials: UserCredentials) :
    KeyedRequest<UserCredentials>(CredentialsKey, userCredentials)
