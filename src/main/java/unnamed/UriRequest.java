package unnamed;

/**
 * A request for a Uri, as RequestBuilder3 builds it.
 */
public interface UriRequest {
}
