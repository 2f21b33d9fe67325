/*
 * Factory that stores providers for CallVotingSource, Analytics2 and Dispatchers2. On each get()
 * it reads all three and passes them to newInstance, which constructs a new MultiAppCallVoting;
 * create wraps the constructor with the same argument order.
 */
package unnamed;

public final class ChatSessionFactory implements vi4<MultiAppCallVoting> {
    public final m0a<Dispatchers2> dispatchersProvider;
    public final m0a<Analytics2> analyticsProvider;
    public final m0a<CallVotingSource> votingSourceProvider;

    public ChatSessionFactory(m0a<CallVotingSource> provider, m0a<Analytics2> provider2, m0a<Dispatchers2> provider3) {
        // The fields are declared in a different order from the parameters; assignment follows the
        // parameter order, voting source first.
        this.votingSourceProvider = provider;
        this.analyticsProvider = provider2;
        this.dispatchersProvider = provider3;
    }

    public static MultiAppCallVoting newInstance(CallVotingSource votingSource, Analytics2 analytics2, Dispatchers2 dispatchers2) {
        return new MultiAppCallVoting(votingSource, analytics2, dispatchers2);
    }

    @Override
    public MultiAppCallVoting get() {
        return newInstance(this.votingSourceProvider.get(), this.analyticsProvider.get(), this.dispatchersProvider.get());
    }

    public static ChatSessionFactory create(m0a<CallVotingSource> provider, m0a<Analytics2> provider2, m0a<Dispatchers2> provider3) {
        return new ChatSessionFactory(provider, provider2, provider3);
    }
}
