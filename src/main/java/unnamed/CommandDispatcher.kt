/*
 * Routes each sloth command to a handler chosen by the command's method and runs it on the
 * command's data. Methods with a fixed performer map to the injected performers. Any other method
 * is looked up in the perform configuration and wrapped so it also receives the shared command
 * params. If neither gives a handler, an unsupported performer answers instead. Each handler
 * returns either a serializable result or a command status.
 */
package unnamed

internal class CommandDispatcher(
    private val params: CommandParams,
    private val slothPerformConfiguration: SlothPerformConfiguration,
    private val stub: StubCommandPerformer,
    private val close: CloseCommandPerformer,
    private val ready: ReadyCommandPerformer,
    private val sendMetrics: ConditionsMetCommand,
    private val showDebugInfo: DebugInfoCommandPerformer,
    private val socialAuth: SocialAuthCommandPerformer,
    private val chooseAccount: ChooseAccountCommandPerformer,
    private val samlSsoAuth: SamlSsoAuthCommandPerformer,
    private val requestPhoneNumberHint: PhoneNumberHintPerformer,
    private val storePhoneNumber: StorePhoneNumberCommandPerformer,
    private val finishWithUrl: FinishWithUrlCommandPerformer,
    private val deletedAccountAuth: DeletedAccountAuthCommandPerformer
) {
    /**
     * The cast trusts that the performer mapped to a method accepts the data type carried by
     * commands of that method.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <D> findPerformer(command: SlothCommand<D>): CommandHandler<D> =
        when (command.method) {
            SlothMethod.Stub -> stub
            SlothMethod.Ready -> ready
            SlothMethod.Close -> close
            SlothMethod.SendMetrics -> sendMetrics
            SlothMethod.ShowDebugInfo -> showDebugInfo
            SlothMethod.SocialAuth -> socialAuth
            SlothMethod.ChooseAccount -> chooseAccount
            SlothMethod.SamlSsoAuth -> samlSsoAuth
            SlothMethod.RequestPhoneNumberHint -> requestPhoneNumberHint
            SlothMethod.StorePhoneNumber -> storePhoneNumber
            SlothMethod.FinishWithUrl -> finishWithUrl
            SlothMethod.DeletedAccountAuth -> deletedAccountAuth
            else -> createWrappedPerformer<D>(command.method)
                ?: unsupportedPerformer<D>(command.method)
        } as CommandHandler<D>

    /**
     * Both branches return a new UnsupportedPerformer; the enabled check only decides whether the
     * missing method gets logged.
     */
    private fun <D> unsupportedPerformer(method: SlothMethod): CommandHandler<D> {
        return if (ErrorLogger.isEnabled()) {
            ErrorLogger.d("no performer for method: $method")
            UnsupportedPerformer()
        } else {
            UnsupportedPerformer()
        }
    }

    suspend fun <D> execute(command: SlothCommand<D>): ResultOrStatus<JsonSerializable, CommandStatus> {
        return findPerformer(command).execute(command.data)
    }

    private fun <D> getConfiguredPerformer(method: SlothMethod): CommandHandler2<D>? {
        return slothPerformConfiguration.findPerformer(method)
    }

    /**
     * Returns null when the configuration has no performer for the method, which sends the
     * dispatcher to the unsupported fallback.
     */
    private fun <D> createWrappedPerformer(method: SlothMethod): CommandHandler<D>? {
        return getConfiguredPerformer<D>(method)?.wrap<D>()
    }

    fun <D> CommandHandler2<D>.wrap(): WrappedPerformer<D> {
        return WrappedPerformer(params, this)
    }

    /**
     * Adapts a two-argument CommandHandler2 to CommandHandler by passing the stored params along
     * with each call's data.
     */
    class WrappedPerformer<D>(
        val params: CommandParams,
        val wrapped: CommandHandler2<D>
    ) : CommandHandler<D> {

        override suspend fun execute(commandData: D): ResultOrStatus<JsonSerializable, CommandStatus> {
            return wrapped.execute(params, commandData)
        }
    }

    private class UnsupportedPerformer<D> : CommandHandler<D> {
        override suspend fun execute(commandData: D): ResultOrStatus<JsonSerializable, CommandStatus> {
            // Typed as Any so the when can decide at run time whether UnsupportedMethodResult is a
            // result or a status; if it were neither, error would throw IllegalStateException.
            val value: Any = UnsupportedMethodResult
            return when (value) {
                is JsonSerializable -> ResultOrStatus.Success(value)
                is CommandStatus -> ResultOrStatus.Failure(value)
                else -> error("$value is not ${CommandStatus::class} of ${JsonSerializable::class}")
            }
        }
    }
}
