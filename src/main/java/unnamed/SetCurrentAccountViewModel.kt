/*
 * Challenge view model whose model comes from a dependency component built for a given uid and
 * bound to this view model.
 */
package unnamed

import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel

internal class SetCurrentAccountViewModel : ChallengeViewModel() {
    /**
     * A new component is built on every call before the model is taken from its provider.
     */
    override fun createModel(uid: PassportUid): SetCurrentAccountModel {
        return PassportDi.component
            .createSetCurrentAccountComponent()
            .uid(uid)
            .viewModel(this)
            .build()
            .sessionProvider
            .get()
    }
}
