/*
 * Carries the Intent that must be opened, exposed as the intent property.
 */
package com.yandex.passport.api.exception

import android.content.Intent

class OpeningIntentException(val intent: Intent) : PassportException("Opening Intent required")
