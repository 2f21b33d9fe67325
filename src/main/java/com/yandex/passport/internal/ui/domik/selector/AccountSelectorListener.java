/*
 * Callbacks the account chooser uses to tell its host what the user did. AccountSelectorActivity
 * implements all four, and each ends in a login launch or a result.
 */
package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.ui.domik.DomikResult;

import java.util.List;

public interface AccountSelectorListener {

    /**
     * 处理登录的最终结果。
     */
    void onLoginResult(@NonNull DomikResult result);

    /**
     *处理添加新帐户
     */
    void onAddAccount(List<MasterAccount> accounts);

    /**
     *在帐户选择器关闭时调用。
     */
    void onChooserDismissed();

    /**
     * 当选择现有帐户时调用
     */
    void onAccountSelected(List<MasterAccount> accounts, MasterAccount masterAccount);
}
