/*
 * Defines handlers that first decide, through accepts, whether they take a request, and then build
 * an array of handlers for it.
 */
package unnamed;

public abstract class AbstractRuleHandler extends ApiExceptionMapper {

    public AbstractRuleHandler(int retryInSeconds) {
        super(retryInSeconds);
    }

    public abstract boolean accepts(RequestParams requestParams);

    public abstract bk4[] createHandlers(RequestParams requestParams);
}
