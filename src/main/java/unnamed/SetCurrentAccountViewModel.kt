package unnamed

import com.yandex.passport.internal.di.PassportDi

internal class SetCurrentAccountViewModel : UidModelHolder<SetCurrentAccountModel, Unit>() {
    /**
     * The model is the sessionProvider result of a component built for this uid and view model.
     */
    override fun createModel(uid: Uid): SetCurrentAccountModel {
        return PassportDi.component
            .createSetCurrentAccountComponent()
            .uid(uid)
            .viewModel(this)
            .build()
            .sessionProvider
            .get()
    }
}
