package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.ClientSettings
import com.yandex.passport.api.PartitionSet
import com.yandex.passport.api.PassportRepository
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import java.util.EnumSet
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import unnamed.AccountRestrictions

/**
 * Which accounts a caller asks for: the environment (and the team environment that goes with it), the
 * account types and the partitions.
 */
@Parcelize
data class AccountFilter(
    override val primaryEnvironment: Environment,
    val secondaryTeamEnvironment: Environment?,
    override val features: EnumSet<AccountType>,
    val partitions: Partitions,
    /** What the sign-in screens leave out for these accounts (forgot password, forgot login). */
    val restrictions: AccountRestrictions = AccountRestrictions(),
) : Parcelable, ClientSettings {

    @IgnoredOnParcel
    override val authMode: PartitionSet get() = partitions

    @IgnoredOnParcel
    override val fallbackEnvironment: com.yandex.passport.api.Environment
        get() = secondaryTeamEnvironment ?: primaryEnvironment

    /** The environment asked for, as most callers name it. */
    val environment: Environment get() = primaryEnvironment

    fun includes(type: AccountType): Boolean = type in features

    /** The filter admits phonish accounts and no other kind. */
    val isPhonishOnly: Boolean get() = features.size == 1 && AccountType.PHONISH in features

    /** The accounts of the filter's environments, of its types, that share a partition with it. */
    fun filter(accounts: List<MasterAccount>): List<MasterAccount> = accounts.filter { account ->
        (account.uid.environment == primaryEnvironment || account.uid.environment == secondaryTeamEnvironment) &&
            includes(account.accountType) &&
            account.partitions.intersects(partitions)
    }

    /** Builds a filter; without settings it asks for the portal accounts of production, primary partition. */
    class ClientSettingsBuilder : ClientSettings.Builder {
        override var primaryEnvironment: Environment = Environment.PRODUCTION
            private set
        private var secondaryTeamEnvironment: Environment? = null
        override val features: EnumSet<AccountType> = EnumSet.of(AccountType.PORTAL)
        override var authMode: PartitionSet = PartitionSet.primary
            private set
        override val fallbackEnvironment: com.yandex.passport.api.Environment
            get() = secondaryTeamEnvironment ?: primaryEnvironment
        private var debugLogger: PassportRepository? = null

        fun setPrimaryEnvironment(environment: com.yandex.passport.api.Environment) = apply {
            primaryEnvironment = Environment.from(environment)
        }

        fun setSecondaryTeamEnvironment(environment: com.yandex.passport.api.Environment?) = apply {
            secondaryTeamEnvironment = environment?.let { Environment.from(it) }
        }

        /** Adds [type] to the account types asked for. */
        fun setAccountType(type: AccountType) = apply { features.add(type) }

        /** Starts from [filter]: its environments, account types and partitions. */
        fun from(filter: AccountFilter) = apply {
            primaryEnvironment = filter.primaryEnvironment
            secondaryTeamEnvironment = filter.secondaryTeamEnvironment
            features.clear()
            features.addAll(filter.features)
            authMode = filter.authMode
        }

        /** Asks for [type] when [included], else leaves it out. */
        fun setType(type: AccountType, included: Boolean) = apply {
            if (included) features.add(type) else features.remove(type)
        }

        fun excludeType(type: AccountType) = apply { features.remove(type) }

        fun setPartitions(partitions: PartitionSet) = apply { authMode = partitions }

        override fun withPrimaryEnvironment(primaryEnvironment: com.yandex.passport.api.Environment): ClientSettings.Builder =
            setPrimaryEnvironment(primaryEnvironment)

        override fun withDefaults(): ClientSettings.Builder = apply {
            primaryEnvironment = Environment.PRODUCTION
            secondaryTeamEnvironment = null
            features.clear()
            features.add(AccountType.PORTAL)
            authMode = PartitionSet.primary
        }

        override fun setDebugLogger(debugLogger: PassportRepository) {
            this.debugLogger = debugLogger
        }

        override fun build(): AccountFilter = AccountFilter(
            primaryEnvironment,
            secondaryTeamEnvironment,
            EnumSet.copyOf(features),
            Partitions(authMode.toList()),
        )
    }

    companion object {
        fun fromClientSettings(settings: ClientSettings): AccountFilter = settings as? AccountFilter ?: AccountFilter(
            Environment.from(settings.primaryEnvironment),
            Environment.from(settings.fallbackEnvironment).takeIf { it != Environment.from(settings.primaryEnvironment) },
            if (settings.features.isEmpty()) EnumSet.noneOf(AccountType::class.java) else EnumSet.copyOf(settings.features),
            Partitions(settings.authMode.toList()),
        )
    }
}
