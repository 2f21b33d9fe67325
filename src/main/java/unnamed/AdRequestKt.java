/*
 * Converts ad parameters into an SDK config: the builder gets no account, the mapped product, an
 * optional mapped channel context and a fixed set of four account types.
 */
package unnamed;

public final class AdRequestKt {
    public static final SdkConfig2 toAdRequest(AdParams params) {
        Intrinsics.checkNotNullParameter(params, "<this>");
        AdSdkConfig.Builder adBuilder = new AdSdkConfig.Builder().setAccount(null);
        adBuilder.setProduct(AdMappers.toProduct(params.getProduct()));
        ChannelInfo channelContext = params.getChannelContext();
        // A null channel context is passed on as null instead of being mapped.
        adBuilder.setChannelContext(channelContext != null ? AdMappers.toChannelContext(channelContext) : null);
        adBuilder.setAccountTypes(AccountType2.PORTAL, AccountType2.SOCIAL, AccountType2.LITE, AccountType2.CHILDISH);
        return adBuilder.build();
    }
}
