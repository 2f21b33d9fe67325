/*
 * Builds the chat-creation screen from one inflated layout. It attaches the toolbar and user-list
 * bricks and sends the group and channel buttons to the router. A buttons bar sits above the user
 * list, and the list slot's Y is kept at the bar's bottom edge. On attach, with an unknown user
 * count or fewer than two users, the bar is pinned at the top. After onStart, a delayed
 * global-layout listener watches the visible window frame and slides the bar up out of view when
 * the frame shrinks by more than the bar's height. onStop cancels the pending registration and
 * removes the listener.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.ui.chatcreate.ButtonsBarBehavior
import kotlin.math.abs

class ChatCreateScreen(
    activity: Activity,
    private val router: MessengerRouter,
    userListBuilder: UserListComponent.Builder,
    userListDelegate: UserListDelegate,
    permissionManager: Dependencies,
    private val chatCreateConfiguration: ChatCreateConfiguration,
    chatCreateToolbarBrick: ChatCreateToolbarBrick
    ) : BaseBrick() {

    val rootView: View = inflate(activity, R.layout.msg_b_chat_create)

    override fun getView(): View = rootView

    private val buttonsBar = rootView.findViewById<LinearLayout>(R.id.buttons_bar)!!

    private val groupButton: View = rootView.findViewById<View>(R.id.create_group_button)!!

    private val channelButton: View = rootView.findViewById<View>(R.id.create_channel_button)!!

    private val buttonsBarBehavior = ButtonsBarBehavior()

    /**
     * One listener instance is kept so that onStop can remove the same object that onStart added.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val userList = userListBuilder.delegate(userListDelegate).permissionManager(permissionManager)
        .configuration(UserListConfiguration()).build().userListBrick()

    private val userListSlot: View

    init {
        val toolbarSlot = rootView.findViewById<BrickSlotView>(R.id.toolbar_slot)!!
        if (chatCreateConfiguration.isToolbarEnabled()) {
            chatCreateToolbarBrick.attachTo(toolbarSlot)
        } else {
            toolbarSlot.setVisibility(View.GONE)
        }

        userList.attachTo(rootView.findViewById<BrickSlotView>(R.id.user_list_slot)!!)

        groupButton.setOnClickListener { v ->
            router.openGroupCreation(ChatCreateArguments(Intention.CreateChat, "group"))
        }
        channelButton.setOnClickListener { v ->
            router.openChannelCreation(ChatCreateArguments(Intention.CreateChat, "channel"))
        }

        // The cast requires the buttons bar's parent to be a CoordinatorLayout. The behavior is
        // kept in a field so animateButtonsBar can switch its animation off and on.
        val buttonsBarLayoutParams = buttonsBar.getLayoutParams() as CoordinatorLayout.LayoutParams
        buttonsBarLayoutParams.setBehavior(buttonsBarBehavior)

        userListSlot = rootView.findViewById<View>(R.id.user_list_slot)!!
    }

    override fun onBrickAttach() {
        super.onBrickAttach()

        val usersCount = userList.getUsersCount()
        // An unknown count (null) is treated the same as fewer than two users.
        if (usersCount == null || usersCount < 2) {
            // Once the bar is laid out with no layout pending, its height is valid now. Otherwise
            // placement waits for the next layout change.
            if (ViewCompat.isLaidOut(buttonsBar) && !buttonsBar.isLayoutRequested()) {
                buttonsBar.setY(0.0f)
                userListSlot.setY(buttonsBar.getHeight().toFloat())
            } else {
                buttonsBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the placement runs only once.
                        v.removeOnLayoutChangeListener(this)
                        buttonsBar.setY(0.0f)
                        userListSlot.setY(v.getHeight().toFloat())
                    }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration waits 200 ms. onStop clears the handler, so stopping within that window
        // means the listener is never added.
        mainHandler.postDelayed({
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
        }, 200L)
    }

    override fun onStop() {
        super.onStop()
        HandlerUtils.clear(mainHandler)
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener)
    }

    private fun hideButtonsBar() {
        // Precondition: the bar is at or above its top position, never pushed down.
        Assertions.assertTrue(buttonsBar.getY() <= 0f)

        var buttonsBarError: Float = abs(buttonsBar.getY())
        val buttonsBarHeight = buttonsBar.getHeight()
        // The bar is already fully off-screen, so there is nothing to animate.
        if (buttonsBarError >= buttonsBarHeight) {
            return
        }

        // The duration scales with the distance left, up to 200 ms. For example, height 100 and Y
        // -25 give (75*200/100) = 150 ms. Y -99.8 gives 0.4, which truncates to 0, so the method
        // returns without animating.
        val durationErr = ((buttonsBarHeight - buttonsBarError) * 200 / buttonsBarHeight).toLong()
        if (durationErr < 1) {
            return
        }

        animateButtonsBar(buttonsBar.getY(), -buttonsBarHeight.toFloat(), durationErr)
    }

    /**
     * Once the bar is hidden, later layout passes do nothing; no path here brings it back.
     */
    private fun onGlobalLayout() {
        if (isButtonsBarHidden()) {
            return
        }

        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val rootViewHeight = rootView.getRootView().getHeight()
        val visibleFrameHeight = rect.height()
        // The difference is the root view height minus the visible frame height. For example, root
        // 1920 and visible 1200 give 720. If the bar is 150 tall, 720 > 150, so the bar is hidden.
        val heightDiff = rootViewHeight - visibleFrameHeight
        if (heightDiff > buttonsBar.getHeight()) {
            hideButtonsBar()
        }
    }

    private fun isButtonsBarHidden(): Boolean {
        // The bar counts as hidden only when Y equals minus its height, as judged by
        // FloatCompare.isEqual.
        return FloatCompare.isEqual(buttonsBar.getY(), -buttonsBar.getHeight().toFloat())
    }

    private fun animateButtonsBar(from: Float, to: Float, duration: Long) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.setDuration(duration)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.addUpdateListener { animation ->
            buttonsBar.setY((animation.getAnimatedValue() as Float).toFloat())
            // The list slot is moved every frame so its top follows the bar's bottom edge.
            userListSlot.setY(buttonsBar.getY() + buttonsBar.getHeight().toFloat())
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                buttonsBarBehavior.setAnimationEnabled(true)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The behavior's animation stays off while this animator runs and is turned back on in
        // onAnimationEnd.
        buttonsBarBehavior.setAnimationEnabled(false)
        animator.start()
    }
}
