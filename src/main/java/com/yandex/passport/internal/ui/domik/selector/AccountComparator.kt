/*
 * Login state is compared first, and alias type only breaks ties within a group, so a logged-out
 * type 1 account still sorts after every logged-in account.
 */
package com.yandex.passport.internal.ui.domik.selector

import com.yandex.passport.internal.account.MasterAccount
import java.util.Comparator

/**
 * Authenticated accounts go first; within the same group type 1 accounts go first
 * and phonish (type 10) accounts go last.
 */
class AccountComparator : Comparator<MasterAccount> {

    override fun compare(first: MasterAccount, second: MasterAccount): Int {
        if (first.isLoggedIn == second.isLoggedIn) {
            val isLhsPhoneStuff = first.primaryAliasType == 10
            val isRhsPhoneStuff = second.primaryAliasType == 10
            val isLhsTeamLogin = first.primaryAliasType == 1
            val isRhsTeamLogin = second.primaryAliasType == 1
            if (isLhsPhoneStuff && isRhsPhoneStuff) {
                return 0
            }
            if (isLhsTeamLogin && isRhsTeamLogin) {
                return 0
            }
            if (isLhsTeamLogin) {
                return -1
            }
            if (isRhsTeamLogin) {
                return 1
            }
            if (isLhsPhoneStuff) {
                return 1
            }
            // This line is reached only when neither side is type 1 and they are not both type 10;
            // for example, types 5 and 10 give -1, keeping the phonish account last, while types 5
            // and 7 tie at 0.
            return if (isRhsPhoneStuff) {
                -1
            } else 0
        } else {
            return if (first.isLoggedIn) {
                -1
            } else 1
        }
    }
}
