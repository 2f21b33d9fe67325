/*
 * Fills a RequestOptions.Builder from a Request. When the request has options, their name, tag,
 * flags, options and size are copied; otherwise it starts from empty options and the default size.
 * RequestParams then resolves size, cache, scale, transform, format, label and expiry against
 * fallback values, and finally the resolved extras are added.
 */
package unnamed;

public final class RequestOptionsApplier implements RequestOptions.Applier {
	public static final RequestOptionsApplier INSTANCE = new RequestOptionsApplier();

	@Override
	public void apply(Request<?> request, RequestOptions.Builder builder) {
		RequestOptions options = request.getOptions(null);
		ConfigOptions opts = ConfigOptionsFactory.emptyOptions();
		// Size starts at the default and is replaced by the request's own size when options exist.
		// resolveSize then has the final say.
		int size = RequestOptions.defaults().getSize();
		if (options != null) {
			size = options.getSize();
			builder.setName(options.getName());
			builder.setTag(options.getTag());
			builder.setFlags(options.getFlags());
			opts = options.getOptions();
		}
		builder.setOptions(opts);
		RequestParams requestParams = new RequestParams(request);
		builder.setSize(requestParams.resolveSize(size));
		builder.setLayout(requestParams.resolveCache(CacheStrategies.defaultStrategy()));
		builder.setScale(requestParams.resolveScale(ScaleStrategies.defaultScale()));
		builder.setTransform(TransformWrapper.wrap(requestParams.resolveTransform(TransformStrategies.defaultTransform())));
		ParamBundle params = ParamBundle.create();
		params.put(RequestParams.KEY_FORMAT, requestParams.resolveFormat(FormatStrategies.defaultFormat()));
		params.put(RequestParams.KEY_LABEL, requestParams.resolveKey(null));
		params.put(RequestParams.KEY_EXPIRY, requestParams.resolveExpiry(-1L));
		// The fixed format, label and expiry parameters are added before the extras.
		builder.addParams(params);
		builder.addParams(requestParams.resolveExtras());
	}
}
