/*
 * Combines a CoroutineScope with a Channel and exposes that channel through getChannel.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;

public interface ChannelOwner<E> extends CoroutineScope, Channel<E> {
    Channel<E> getChannel();
}
