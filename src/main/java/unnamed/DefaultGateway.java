/*
 * Proto builder whose construction starts from the default EvaluateBalanceRequest instance.
 */
package unnamed;

public final class DefaultGateway extends ProtoBuilderBase implements ProtoMessageView {

    public DefaultGateway(BalanceCalculator balanceCalculator) {
        super(EvaluateBalanceRequest.getDefaultInstance());
    }
}
