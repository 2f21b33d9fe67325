package unnamed

import android.content.Context
import android.net.Uri
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import java.io.FileNotFoundException
import usecase.UseCase

/**
 * Sets the account's avatar to the image at [Params.uri] (read through the content resolver): the
 * backend's avatar upload on the account's master token ([UpdateAvatarRequest]); the account is then
 * synchronized at once, so its stored user info carries the new avatar.
 */
internal class UpdateAvatarUseCase(
    private val context: Context,
    coroutineDispatchers: CoroutineScopes,
    private val updateAvatarRequest: UpdateAvatarRequest,
    private val accountsRetriever: ImmediateAccountProvider,
    private val accountSynchronizer: AccountSynchronizer,
) : UseCase<UpdateAvatarUseCase.Params, Unit>(coroutineDispatchers.io) {

    data class Params(val uid: PassportUid, val uri: Uri)

    override suspend fun run(params: Params): Result<Unit> = runCatching {
        val account = accountsRetriever.getAccounts().findByUid(params.uid)
            ?: throw AccountNotFoundException(params.uid)
        val image = context.contentResolver.openInputStream(params.uri)?.use { it.readBytes() }
            ?: throw FileNotFoundException(params.uri.toString())
        updateAvatarRequest.execute(
            UpdateAvatarRequest.Params(account.uid.environment, account.masterToken.requireValue(), image)
        ).getOrThrow()
        accountSynchronizer.synchronizeAccount(account.account, skipCheck = true)
        Unit
    }
}
