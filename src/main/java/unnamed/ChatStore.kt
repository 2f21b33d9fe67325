/*
 * Builds the chat Store from the reducer, actors, middlewares and wish mapper. The one
 * EventProcessor is passed both as its event source and as its processor.
 */
package unnamed

class ChatStore(
    reducer: ChatReducer,
    actors: AuthActorsProvider,
    middlewares: ChatMiddlewares,
    wishMapper: ChatWishMapper,
    events: EventProcessor
) : Store<ChatWish, ChatAction, FlowEvent, ChatState>(
    // Store starts from the default state
    ChatState(),
    reducer,
    actors,
    middlewares,
    wishMapper,
    events.getEvents(),
    events

)
