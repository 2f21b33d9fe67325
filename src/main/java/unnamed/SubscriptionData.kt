package unnamed

import android.content.Intent
import android.os.Bundle
import com.yandex.passport.internal.account.MasterAccount

/**
 * One push registration job ([SubscriptionEnqueuePerformer]): which action of
 * [PassportPushRegistrationUseCase] to run, carried in an intent when the job goes through the
 * registration service.
 */
internal sealed class SubscriptionData {

    abstract fun toUseCaseParams(): PassportPushRegistrationUseCase.Action

    /** The intent of the registration service (PassportPushRegistrationService) for this job. */
    fun toIntent(): Intent = Intent().putExtras(toBundle())

    protected abstract fun toBundle(): Bundle

    /** Bring every account's subscription up to date. */
    object Register : SubscriptionData() {
        override fun toUseCaseParams() = PassportPushRegistrationUseCase.Action.RegisterAction
        override fun toBundle() = Bundle().apply { putString(KEY_ACTION, ACTION_REGISTER) }
    }

    /** Drop the stored subscriptions of accounts that are gone. */
    object Unregister : SubscriptionData() {
        override fun toUseCaseParams() = PassportPushRegistrationUseCase.Action.UnregisterAction
        override fun toBundle() = Bundle().apply { putString(KEY_ACTION, ACTION_UNREGISTER) }
    }

    /** The account is logging out or removed: it is taken off its pushes. */
    class AccountChanged(val masterAccount: MasterAccount) : SubscriptionData() {
        override fun toUseCaseParams() = PassportPushRegistrationUseCase.Action.RegisterMasterAccountAction(masterAccount)
        override fun toBundle() = Bundle().apply {
            putString(KEY_ACTION, ACTION_ACCOUNT_CHANGED)
            putParcelable(KEY_MASTER_ACCOUNT, masterAccount)
        }
    }

    companion object {
        private const val KEY_ACTION = "passport-push-registration-action"
        private const val KEY_MASTER_ACCOUNT = "master-account"
        private const val ACTION_REGISTER = "register"
        private const val ACTION_UNREGISTER = "unregister"
        private const val ACTION_ACCOUNT_CHANGED = "account_changed"

        /** The job an intent of [toIntent] carries, or null for an intent of no such job. */
        fun from(intent: Intent): SubscriptionData? = when (intent.getStringExtra(KEY_ACTION)) {
            ACTION_REGISTER -> Register
            ACTION_UNREGISTER -> Unregister
            ACTION_ACCOUNT_CHANGED -> intent.extras?.let {
                AccountChanged(MasterAccount.MasterAccountBundles.extractMasterAccount(it))
            }
            else -> null
        }
    }
}
