/*
 * Binds a Feature to the deleteButton Passport flag through the given resolver chain, with
 * isEnabled overridden to true.
 */
package unnamed

import com.yandex.passport.internal.features.Feature
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.PassportFlags

class DeleteButtonFlag(flagRepository: FlagResolverChain) : Feature(flagRepository) {


    override val flag: BooleanFlag = PassportFlags.deleteButton

    private val description = "Displaying delete button in advanced logout"

    override val isEnabled = true
}
