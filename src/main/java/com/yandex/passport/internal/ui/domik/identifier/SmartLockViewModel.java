/*
 * Adds no members; gives SmartLockIdentifierFragment its own BaseDomikViewModel type.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

public class SmartLockViewModel extends BaseDomikViewModel {
}
