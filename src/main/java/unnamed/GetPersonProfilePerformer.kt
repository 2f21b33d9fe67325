package unnamed

import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2

/**
 * The person profile of the account (PersonProfileHelper, without the social profiles); an unknown
 * account, a network or backend failure comes back as the mapped error.
 */
internal class GetPersonProfilePerformer(
    private val personProfileHelper: PersonProfileHelper,
    private val performerErrorMapper: ErrorMapper2,
) : MethodPerformer2<PersonProfile, ApiMethod2.GetPersonProfileMethod> {

    override fun performMethod(method: ApiMethod2.GetPersonProfileMethod): Result<PersonProfile> =
        runCatching {
            personProfileHelper.getPersonProfile(method.uid, method.needDisplayNameVariants, false)
        }.recoverCatching {
            throw performerErrorMapper.mapThrowable(it)
        }
}
