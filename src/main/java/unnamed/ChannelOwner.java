package unnamed;

public interface ChannelOwner<E> extends CoroutineScope, Channel<E> {
    Channel<E> getChannel();
}
