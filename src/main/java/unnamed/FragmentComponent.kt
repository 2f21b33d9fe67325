package unnamed

import androidx.fragment.app.Fragment

/**
 * The graph of one chat screen ([MessengerChatFragment]) inside its activity's: the bricks of its
 * header and content slots, made for the route's chat. (FragmentComponent.java, another version
 * with a FragmentSubcomponent, stays out.)
 */
interface FragmentComponent {
    fun headerBrick(): BaseBrick

    fun contentBrick(): BaseBrick

    /** The results of the screens the chat opened for a result (the image viewer's), for whom the chat registered. */
    fun activityResults(): ActivityForResultDispatcher.OfRequestCodes

    interface Builder {
        fun fragment(fragment: Fragment): Builder

        fun routeParams(routeParams: ChatRouteParams): Builder

        fun permissionRequester(permissionRequester: PermissionRequester): Builder

        fun config(config: ChatFragmentConfig): Builder

        fun build(): FragmentComponent
    }
}
