/*
 * Drives a full-screen media viewer and editor over a ViewPager of image and video pages. A
 * StateMachine keyed by integers does the driving: page, player, canvas and brick events become
 * EventCode values, toEventCode turns them into integers, and each registered transition runs a
 * callback. These callbacks animate the alpha of the viewer, editor, renderer and player controls,
 * play or pause video, and switch the window's system UI flags. The items list, currentIndex,
 * currentFileInfo and the adapter's position-to-fragment cache are shared state: applyItems
 * installs the list and posts onPageSelected, which unbinds the old page, binds the new one and
 * routes its events into the machine. onCreateViews must run before onAttach, which reaches the
 * pager through getViews(), and onDetach undoes what the constructor and onAttach registered.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.yandex.attachments.common.ui.EditorBrick;
import com.yandex.attachments.common.ui.RenderBrick;
import com.yandex.attachments.common.ui.ViewerBrick;
import com.yandex.attachments.imageviewer.VideoPlayerBrick;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoEditorFragment extends BaseSheetFragment<VideoEditorFragment.ViewPagerHolder> {

    /**
     * Host activity. Its window's decor view receives every system UI flag change and the
     * listeners, and it is the owner passed to every observe and removeObservers call below.
     */
    public final HostActivity activity;
    @Nullable
    public final ResultListenerHolder resultListener;
    /**
     * Observed through itemsObserver from onAttach until onDetach; EditorTransition also reads its
     * current value to compute the analytics index.
     */
    public final ItemsSourceHolder itemsSource;
    public final EditorAnalytics analytics;
    public final ImageManager imageManager;

    /**
     * Caches fragments by pager position, so getFragmentAt returns null for any page the pager has
     * not instantiated or has already destroyed.
     */
    public final FragmentAdapter adapter;

    /**
     * When true, confirming exit from the editor (EditorTransition) closes the viewer instead of
     * fading back into it; it also seeds openEditorOnStart.
     */
    public boolean launchedInEditor;
    /**
     * While true, the next openEditorWithListener hands currentFileInfo to the editor brick, then
     * clears the flag, so only the first opening passes it. Also written by saveState.
     */
    public boolean fromCamera;
    /**
     * Item shown by the selected page. applyItems uses it to pick the start position,
     * onPageSelected replaces it, and saveState writes it out.
     */
    public ImageInfo3 currentFileInfo;
    public BrickProvider<RenderBrick> rendererProvider;
    public BrickProvider<ViewerBrick> viewerProvider;
    public BrickProvider<EditorBrick> editorProvider;
    public final StateMachine<EventCode> stateMachine;

    /**
     * Editor states, built in the constructor. They must exist before createStateMachine registers
     * them. Only systemUiVisible, playing or viewerAlpha are set on them; every other field keeps
     * the Builder's value.
     */
    public final StateMachine.State editorUi;
    public final StateMachine.State editorNoUi;
    public final StateMachine.State editorDragUiInitial;
    public final StateMachine.State editorDragNoUiInitial;
    public final StateMachine.State editorDragUiPlaying;
    public final StateMachine.State editorDragNoUiPlaying;
    public final StateMachine.State editorDragUiPause;
    public final StateMachine.State editorDragNoUiPause;
    public final StateMachine.State editorDragPlayingNoPlayButton;
    public StateMachine.State savingChanges;
    public final StateMachine.State cancelEditor;
    public final StateMachine.State cancelRendererDialog;
    public final StateMachine.State editorPlayingNoPlay;
    public final StateMachine.State editorPlayingUiOff;
    public final StateMachine.State editorPlayingUiOn;
    public final StateMachine.State editorPauseUiOff;
    public final StateMachine.State editorPauseUiOn;
    /**
     * Added to the machine only in onAttach when useExternalUi is set. It is not in knownStates,
     * so isEditorStateActive is false while it is current.
     */
    public final StateMachine.State stateExternalUi;

    /**
     * Created with the no-argument constructor, so posts run on the looper of the thread that
     * built this fragment. Both posted tasks run in the order they were posted.
     */
    public final Handler handler;
    public final PageChangeListener pageChangeListener;
    // states in which the editor is shown
    public Set<StateMachine.State> knownStates;
    /**
     * Null until the first applyItems. Its indices match pager positions and the adapter's
     * pageItems, and currentIndex indexes into it.
     */
    public List<ImageInfo3> items;
    /**
     * -2 matches no page, and SparseArray.get returns null for it. The first onPageSelected
     * therefore finds no previous page to unbind, and playVideo and pauseVideo do nothing until
     * onPageSelected sets a real index.
     */
    public int currentIndex = -2;

    /**
     * Read in the constructor before any flag here changes it; onDetach writes it back.
     */
    public final int originalSystemUiVisibility;
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;
    /**
     * Held in a field so that onDetach removes the same instance that onAttach added.
     */
    public final ValueObserver<List<ImageInfo3>> itemsObserver = l -> applyItems(l);
    public boolean openEditorOnStart;
    public boolean useExternalUi;
    /**
     * Receives the position and page count from notifyPageIndex; while null, page changes are not
     * reported.
     */
    @Nullable
    public PageCountListener pageListenerHolder;
    /**
     * Each animator is kept so that the next request on the same property cancels the running one
     * first. alphaAnimator is shared by animatePlayButtonAlpha and fadeEditorWithListener, so
     * starting either one cancels the other.
     */
    @Nullable
    public ObjectAnimator viewerAnimator, playPauseAnimator, progressAnimator, alphaAnimator;
    @Nullable
    public ObjectAnimator rendererAnimator;

    /**
     * The window's decor view is read here, so the activity must already have a window. The system
     * UI visibility listener set at the end is cleared again in onDetach.
     */
    public VideoEditorFragment(
            @NonNull HostActivity activity,
            @NonNull EditorAnalytics analytics,
            @NonNull BrickProvider<ViewerBrick> viewerProvider,
            @NonNull BrickProvider<RenderBrick> rendererProvider,
            @NonNull BrickProvider<EditorBrick> editorBrickProvider,
            @NonNull ImageManager imageManager,
            @NonNull ImageInfo3 currentFileInfo,
            boolean useExternalUI,
            boolean launchedInEditor,
            boolean fromCamera,
            @NonNull ItemsSourceHolder itemsSource,
            @Nullable ResultListenerHolder resultListener
    ) {
        // The states must be assigned before createStateMachine runs a few lines below, because it
        // adds these fields to the machine; moving that call up would register nulls.
        pageChangeListener = new PageChangeListener();
        editorUi = new StateMachine.State.Builder("editor_ui").systemUiVisible(true).build();
        editorNoUi = new StateMachine.State.Builder("editor_no_ui").systemUiVisible(true).build();
        editorDragUiInitial = new StateMachine.State.Builder("editor_drag_ui_initial").systemUiVisible(true).build();
        editorDragNoUiInitial = new StateMachine.State.Builder("editor_drag_no_ui_initial").systemUiVisible(true).build();
        editorDragUiPlaying = new StateMachine.State.Builder("editor_drag_ui_playing").systemUiVisible(true).build();
        editorDragNoUiPlaying = new StateMachine.State.Builder("editor_drag_no_ui_playing").systemUiVisible(true).build();
        editorDragUiPause = new StateMachine.State.Builder("editor_drag_ui_pause").systemUiVisible(true).build();
        editorDragNoUiPause = new StateMachine.State.Builder("editor_drag_no_ui_pause").systemUiVisible(true).build();
        editorDragPlayingNoPlayButton = new StateMachine.State.Builder("editor_drag_playing_no_play_button").systemUiVisible(true).build();
        savingChanges = new StateMachine.State.Builder("saving_changes").systemUiVisible(true).build();
        cancelEditor = new StateMachine.State.Builder("cancel_editor").systemUiVisible(true).build();
        cancelRendererDialog = new StateMachine.State.Builder("cancel_renderer_dialog").systemUiVisible(true).build();
        // The playing states set only playing(true); they leave systemUiVisible and the alphas at
        // the Builder's values.
        editorPlayingNoPlay = new StateMachine.State.Builder("editor_playing_no_play").playing(true).build();
        editorPlayingUiOff = new StateMachine.State.Builder("editor_playing_ui_off").playing(true).build();
        editorPlayingUiOn = new StateMachine.State.Builder("editor_playing_ui_on").playing(true).build();
        editorPauseUiOff = new StateMachine.State.Builder("editor_pause_ui_off").playing(true).build();
        editorPauseUiOn = new StateMachine.State.Builder("editor_pause_ui_on").playing(true).build();
        // viewerAlpha 0 matches the animateViewerAlpha(0f) that onAttach starts when this state is
        // used.
        stateExternalUi = new StateMachine.State.Builder("state_external_ui").systemUiVisible(true).viewerAlpha(0f).build();
        // Holds all 17 editor state fields; stateExternalUi and the five viewer states local to
        // createStateMachine are left out. isEditorStateActive tests membership in this set.
        knownStates = new HashSet<>(Arrays.asList(
                editorUi, editorNoUi, savingChanges, cancelEditor, cancelRendererDialog,
                editorDragUiInitial, editorDragNoUiInitial, editorPlayingNoPlay, editorPlayingUiOff,
                editorPlayingUiOn, editorPauseUiOff, editorPauseUiOn, editorDragNoUiPause,
                editorDragUiPause, editorDragUiPlaying, editorDragNoUiPlaying, editorDragPlayingNoPlayButton));
        handler = new Handler();
        // Builds the viewer states, registers every transition, sets initial as the current state
        // and starts the machine, all before onAttach runs.
        stateMachine = createStateMachine();
        windowFocusListener = hasFocus -> onWindowFocusChanged(hasFocus);
        // Captured before any flags are changed here, so onDetach can restore the window exactly.
        originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.useExternalUi = useExternalUI;
        this.imageManager = imageManager;
        this.activity = activity;
        this.analytics = analytics;
        this.editorProvider = editorBrickProvider;
        this.rendererProvider = rendererProvider;
        this.viewerProvider = viewerProvider;
        this.resultListener = resultListener;
        this.itemsSource = itemsSource;
        this.currentFileInfo = currentFileInfo;
        this.adapter = new FragmentAdapter(activity.getSupportFragmentManager());
        this.launchedInEditor = launchedInEditor;
        this.fromCamera = fromCamera;
        // Copied so onAttach can post the edit event when the fragment was launched straight into
        // the editor.
        this.openEditorOnStart = launchedInEditor;

        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> onSystemUiVisibilityChanged(visibility));
    }

    /**
     * The editor and renderer bricks start at alpha 0, so only the viewer shows until a transition
     * fades them in. The lambda handed to the editor brick routes an item back to selectItem. The
     * returned holder is what the other methods reach through getViews().
     */
    @Override
    public ViewPagerHolder onCreateViews(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.video_editor, container);
        BaseSheetFragment.insertBrick(
                (ViewGroup) container.findViewById(R.id.viewer_container),
                viewerProvider.get());
        BaseSheetFragment.insertBrick(
                (ViewGroup) container.findViewById(R.id.editor_container),
                editorProvider.get());
        editorProvider.get().H0();
        editorProvider.get().setAlpha(0f);
        editorProvider.get().v1(item -> selectItem(item));

        BaseSheetFragment.insertBrick(
                (ViewGroup) container.findViewById(R.id.renderer_container),
                rendererProvider.get());
        rendererProvider.get().C();
        rendererProvider.get().setAlpha(0f);

        // Wraps the inflated pager; every getViews().pager call below depends on this holder.
        return new ViewPagerHolder(container.findViewById(R.id.view_pager));
    }

    /**
     * With external UI, the external state is added, made current, and the machine is started and
     * then frozen, before any page has been bound.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        if (useExternalUi) {
            // Fades the viewer to 0 to match stateExternalUi.viewerAlpha.
            animateViewerAlpha(0f);
            updateUiVisibility(stateExternalUi.systemUiVisible);
            stateMachine.addState(stateExternalUi);
            stateMachine.setCurrentState(stateExternalUi);

            stateMachine.start();
            stateMachine.setFrozen(true);
        }
        // The adapter and page listener are attached before the items observer. If the source
        // delivers its value at once, applyItems then finds the pager ready for setCurrentItem.
        getViews().pager.setAdapter(adapter);
        getViews().pager.addOnPageChangeListener(pageChangeListener);
        itemsSource.addObserver(itemsObserver);
        // Posted after any onPageSelected that applyItems may already have posted, so the page is
        // bound before EDIT_BUTTON_PUSHED (code 101) runs ViewerTransition from initial into
        // editorUi.
        if (openEditorOnStart) {
            handler.post(() -> onEditButtonPushed());
        }
        // Pairs with the removal in onDetach; window focus changes reapply the current state's
        // system UI flags.
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnWindowFocusChangeListener(windowFocusListener);

        // Applied whatever the current state is; onResume, focus changes and visibility changes
        // later correct it from the state.
        setEditorSystemUi();
    }

    /**
     * Returns true when an editor state is current and the editor brick's m1 returns true.
     * Otherwise it falls back to closeViewer, which releases the current page before asking the
     * viewer brick, so the release happens even when the result is false.
     */
    public boolean canHandleBack() {
        if (isEditorStateActive() && editorProvider.get().m1()) {
            return true;
        }

        return closeViewer();
    }

    /**
     * Reverses the registrations of the constructor and onAttach, restoring the flags captured at
     * construction.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .removeOnWindowFocusChangeListener(windowFocusListener);
        // The observer is removed before the adapter is cleared, so no later applyItems reaches a
        // pager without an adapter.
        itemsSource.removeObserver(itemsObserver);
        getViews().pager.setAdapter(null);
        getViews().pager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Writes the editor brick's state first. "editor_on" is written only when true, so a reader
     * must treat its absence as false. putParcelable requires ImageInfo3 to be Parcelable.
     */
    public void saveState(Bundle bundle) {
        editorProvider.get().r1(bundle);
        if (isEditorStateActive()) {
            bundle.putBoolean("editor_on", true);
        }
        bundle.putParcelable("current_file_info", currentFileInfo);
        bundle.putBoolean("use_external_ui", useExternalUi);
        bundle.putBoolean("is_from_camera", fromCamera);
    }

    /**
     * Reapplies the flags of whatever state is current, since onAttach always applied the editor
     * flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUiVisibility(stateMachine.getCurrentState().systemUiVisible);
    }

    /**
     * Resets the root view whether or not a listener is set; with no listener, the result is
     * dropped.
     */
    public void handleResult(int requestCode, Intent data) {
        BaseSheetFragment.resetView(getRootView());
        if (resultListener != null) {
            resultListener.onResult(requestCode, data);
        }
    }

    public void setPageCountListener(PageCountListener blockListener) {
        this.pageListenerHolder = blockListener;
    }

    /**
     * Sends code 3. Transitions for it exist only from playingUi, playingNoUi, editorPlayingUiOn
     * and editorPlayingNoPlay; initial, pauseUi, editorUi and the others have none registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        stateMachine.onEvent(EventCode.EVENT_TAPPED_PAUSE);
    }

    /**
     * Pairs the position with the adapter's current count, for example position 2 of 5 pages gives
     * onPageChanged(2, 5).
     */
    public final void notifyPageIndex(int currentIndex) {
        if (pageListenerHolder != null) {
            pageListenerHolder.onPageChanged(currentIndex, adapter.getCount());
        }
    }

    /**
     * The count check skips the lookup when there are no pages. The fragment at the pager's
     * current item, if cached, is released before the viewer brick's J decides the return value.
     */
    public final boolean closeViewer() {
        if (adapter.getCount() > 0) {
            @Nullable Controller current = (Controller) adapter.getFragmentAt(getViews().pager.getCurrentItem());
            if (current != null) {
                current.release();
            }
        }
        return viewerProvider.get().J();
    }

    /**
     * Used by the send transitions: code 103 passes false and code 104 passes true. It always runs
     * prepareRendererSwitch first.
     */
    public final void setRendererActive(boolean isActive) {
        prepareRendererSwitch();
        rendererProvider.get().N(isActive);
    }

    /**
     * Releases the current page and fades the editor to 0. Through fadeEditorWithListener that
     * also passes false to the editor brick's G1. The renderer is then faded to 1.
     */
    public final void prepareRendererSwitch() {
        @Nullable Controller current = (Controller) adapter.getFragmentAt(getViews().pager.getCurrentItem());
        if (current != null) {
            current.release();
        }
        fadeEditor(0f);
        rendererProvider.get().L();
        animateRendererAlpha(1f, null);
    }

    /**
     * The item is passed only while fromCamera is set, and the flag is cleared at once, so
     * reopening the editor passes null. The listener fires on the editor's fade to 1.
     */
    public final void openEditorWithListener(Animator.AnimatorListener listener) {
        editorProvider.get().B1(fromCamera ? currentFileInfo : null);
        fromCamera = false;
        fadeEditorWithListener(1f, listener);
        hideViewerControls();
        setEditorSystemUi();
    }

    /**
     * Undoes prepareRendererSwitch: the editor fades back to 1, and the renderer fades to 0, with
     * onRendererHidden attached to that fade.
     */
    public final void fadeOutRendererAndFinish() {
        fadeEditor(1f);
        animateRendererAlpha(0f, new AnimatorEndListener(this::onRendererHidden));
    }

    /**
     * Runs when the renderer fade ends. It gives the current page the image manager again and
     * rebinds the editor to items.get(currentIndex); the renderer brick's C is called whether or
     * not a page was cached.
     */
    private qed onRendererHidden() {
        @Nullable Controller current = (Controller) adapter.getFragmentAt(getViews().pager.getCurrentItem());
        if (current != null) {
            current.setImageManager(imageManager);
            bindItem(items.get(currentIndex));
        }
        rendererProvider.get().C();
        return qed.a;
    }

    /**
     * Fades the play/pause and progress controls of the current video page and the whole viewer to
     * 0. The first two do nothing on an image page.
     */
    public final void hideViewerControls() {
        animatePlayPauseAlpha(0f);
        animateProgressAlpha(0f);
        animateViewerAlpha(0f);
    }

    /**
     * Looks up the page at the pager's current item, not at currentIndex. A video page yields its
     * player; an image page yields its canvas editor. Whichever does not apply stays null, as do
     * both when no fragment is cached. The editor brick is then told whether a video player was
     * found.
     */
    public final void bindItem(ImageInfo3 item) {
        @Nullable Controller current = (Controller) adapter.getFragmentAt(getViews().pager.getCurrentItem());
        VideoPlayerBrick player;
        if (current instanceof VideoPageFragment) {
            player = ((VideoPageFragment) current).getPlayerBrick();
        } else {
            player = null;
        }
        VideoPlayer videoPlayer;
        if (player != null) {
            videoPlayer = player.u();
        } else {
            videoPlayer = null;
        }
        ImageCanvas canvas;
        if (current instanceof ImagePageFragment) {
            canvas = ((ImagePageFragment) current).getCanvas();
        } else {
            canvas = null;
        }
        CanvasEditor canvasEditor = canvas != null ? canvas.getEditor() : null;
        editorProvider.get().x1(item, videoPlayer, canvasEditor);
        editorProvider.get().w1(videoPlayer != null);
    }

    /**
     * Does nothing when the item is already current. Otherwise it jumps the pager without
     * animation and binds the editor to the new item; the page listener then runs onPageSelected
     * for the new position.
     */
    private void selectItem(ImageInfo3 item) {
        if (!items.get(currentIndex).equals(item)) {
            getViews().pager.setCurrentItem(items.indexOf(item), false);
            bindItem(item);
        }
    }

    /**
     * Uses currentIndex; it acts only when that page is a cached image page with a canvas.
     */
    public final void prepareCanvasForEditing() {
        final Fragment fragment = adapter.getFragmentAt(currentIndex);
        if (fragment instanceof ImagePageFragment) {
            @Nullable ImageCanvas canvas = ((ImagePageFragment) fragment).getCanvas();
            if (canvas != null) {
                canvas.onEditorOpened();
            }
        }
    }

    /**
     * Code 101; from any viewer state this leads to editorUi through ViewerTransition.
     */
    private void onEditButtonPushed() {
        stateMachine.onEvent(EventCode.EDIT_BUTTON_PUSHED);
    }

    /**
     * The given list is stored by reference, and the add at index 0 changes that same list.
     * Examples with current item B: [A,B,C] keeps position 1; [A,C] becomes [B,A,C] at position 0;
     * an empty list becomes [B] at position 0.
     */
    public final void applyItems(List<ImageInfo3> items) {
        DebugAsserts.assertNotNull(currentFileInfo);
        // The assert only signals a debug failure; this check is what actually stops the method
        // when there is no current item.
        if (currentFileInfo == null) {
            return;
        }
        this.items = items;
        if (items.isEmpty()) {
            this.items = Collections.singletonList(currentFileInfo);
        } else if (!this.items.contains(currentFileInfo)) {
            this.items.add(0, currentFileInfo);
        }
        final FragmentAdapter adapter = this.adapter;
        adapter.setItems(this.items);

        final int position = this.items.indexOf(currentFileInfo);

        // Moves the pager without animation; onPageSelected is posted so it runs on a later looper
        // pass, while the page index is reported at once.
        getViews().pager.setCurrentItem(position, false);

        handler.post(() -> onPageSelected(position));
        notifyPageIndex(position);
    }

    /**
     * Code 5 is sent before currentIndex changes. From playingUi, for example, the machine moves
     * to initial, and ValueApplier's pauseVideo acts on the page being left. The previous page is
     * then unbound and the new one bound. When items is null, nothing happens.
     */
    public final void onPageSelected(int position) {
        final List<ImageInfo3> items = this.items;
        DebugAsserts.assertNotNull(items);
        if (items == null) {
            return;
        }

        stateMachine.onEvent(EventCode.EVENT_CHANGED_CONTENT);

        final FragmentAdapter adapter = this.adapter;

        // release the previously selected page
        @Nullable Controller fragmentHolder = (Controller) adapter.getFragmentAt(currentIndex);
        // The first call sees currentIndex -2, so there is nothing to unbind.
        if (fragmentHolder != null) {
            unbindPage(fragmentHolder);
        }
        // bind the newly selected page
        fragmentHolder = (Controller) adapter.getFragmentAt(position);
        if (fragmentHolder != null) {
            fragmentHolder.setImageManager(imageManager);
        }
        // currentFileInfo and currentIndex are updated before binding, so later lookups by
        // currentIndex find the new page.
        ImageInfo3 imageInfo3 = items.get(position);
        currentFileInfo = imageInfo3;
        currentIndex = position;
        if (fragmentHolder instanceof VideoPageFragment) {
            bindVideoPlayer((VideoPageFragment) fragmentHolder, imageInfo3);
        } else if (fragmentHolder instanceof ImagePageFragment) {
            bindRenderer((ImagePageFragment) fragmentHolder, imageInfo3);
        }
    }

    /**
     * Stops the old page's events from reaching the machine by removing the observers that the
     * bind methods added. In an editor state, a video page's controls are left with progress 0 and
     * play/pause 1. Renderer observers are removed for any page type, and the viewer and editor
     * bricks' K and o1 are called at the end.
     */
    public final void unbindPage(Controller fragmentHolder) {
        fragmentHolder.release();
        if (fragmentHolder instanceof VideoPageFragment) {
            VideoPageFragment fragment = (VideoPageFragment) fragmentHolder;
            VideoPlayerBrick player = fragment.getPlayerBrick();
            if (player != null) {
                player.G(null);
                player.r().removeObservers(activity);
            }
            viewerProvider.get().s().removeObservers(activity);
            editorProvider.get().z0().removeObservers(activity);

            if (isEditorStateActive() && player != null) {
                player.setProgressAlpha(0f);
                player.setPlayPauseAlpha(1f);
            }
        }
        if (fragmentHolder instanceof ImagePageFragment) {
            @Nullable ImageCanvas canvas = ((ImagePageFragment) fragmentHolder).getCanvas();
            if (canvas != null) {
                canvas.getEvents().removeObservers(activity);
            }
            viewerProvider.get().s().removeObservers(activity);
            editorProvider.get().z0().removeObservers(activity);
        }
        rendererProvider.get().z().removeObservers(activity);
        viewerProvider.get().K();
        editorProvider.get().o1();
    }

    /**
     * Without a player brick it returns before observing anything, so no events from that page
     * reach the machine. Player events are mapped by playerEventToEvent. In an editor state, both
     * controls are hidden at once.
     */
    public final void bindVideoPlayer(VideoPageFragment fragment, ImageInfo3 imageInfo3) {
        final VideoPlayerBrick playerControlsHolder = fragment.getPlayerBrick();
        if (playerControlsHolder == null) {
            return;
        }
        playerControlsHolder.G(viewerProvider.get().u());

        playerControlsHolder.r().observe(activity, state -> stateMachine.onEvent(playerEventToEvent(state)));

        if (isEditorStateActive()) {
            playerControlsHolder.setProgressAlpha(0f);
            playerControlsHolder.setPlayPauseAlpha(0f);
        }

        // Viewer, editor and renderer brick events go straight into the machine; unbindPage
        // removes these observers again.
        viewerProvider.get().s().observe(activity, stateMachine::onEvent);
        viewerProvider.get().M(imageInfo3);
        editorProvider.get().z0().observe(activity, stateMachine::onEvent);
        rendererProvider.get().z().observe(activity, stateMachine::onEvent);
    }

    /**
     * The image counterpart of bindVideoPlayer. Canvas events go through canvasStateToEvent, and
     * with no canvas nothing is observed.
     */
    public final void bindRenderer(ImagePageFragment fragment, ImageInfo3 imageInfo3) {
        @Nullable ImageCanvas canvas = fragment.getCanvas();
        if (canvas == null) {
            return;
        }
        canvas.getEvents().observe(activity, state -> stateMachine.onEvent(canvasStateToEvent(state)));

        viewerProvider.get().s().observe(activity, stateMachine::onEvent);
        viewerProvider.get().M(imageInfo3);
        editorProvider.get().z0().observe(activity, stateMachine::onEvent);
        rendererProvider.get().z().observe(activity, stateMachine::onEvent);
    }

    /**
     * Maps the four player events one to one; any other value throws inside the observer callback.
     */
    public final EventCode playerEventToEvent(VideoPlayerBrick.a state) {
        switch (state) {
            case EVENT_TAPPED_ON_EMPTY:
                return EventCode.EVENT_TAPPED_ON_EMPTY;
            case EVENT_TAPPED_PLAY:
                return EventCode.EVENT_TAPPED_PLAY;
            case EVENT_TAPPED_PAUSE:
                return EventCode.EVENT_TAPPED_PAUSE;
            case EVENT_ENDED_VIDEO:
                return EventCode.EVENT_ENDED_VIDEO;
            default:
                throw new IllegalStateException("Unknown state");
        }
    }

    /**
     * Only a touch on empty space is mapped, to the same code 1 as a tap on an empty video area;
     * any other canvas event throws.
     */
    public final EventCode canvasStateToEvent(ImageCanvas.CanvasEvent state) {
        switch (state) {
            case EMPTY_SPACE_TOUCHED:
                return EventCode.EVENT_TAPPED_ON_EMPTY;
            default:
                throw new IllegalStateException("Unknown Canvas state");
        }
    }

    /**
     * Transitions are keyed by the integer from toEventCode: 1 to 5 for viewer taps, video end and
     * page change, 101 to 108 for editor actions and drags, and 200 to 203 for the renderer and
     * its cancel dialog. The five viewer states here are local, so only this machine holds them.
     */
    public final StateMachine<EventCode> createStateMachine() {
        StateMachine<EventCode> sm = new StateMachine<>(
                VideoEditorFragment::toEventCode);

        final StateMachine.State initial = new StateMachine.State.Builder("initial") //
                .playPauseAlpha(1f).progressAlpha(0f).viewerAlpha(1f) //
                .systemUiVisible(true).playing(false).build();

        final StateMachine.State playingNoUi = new StateMachine.State.Builder("playing_no_ui") //
                .playPauseAlpha(0f).progressAlpha(0f).viewerAlpha(0f) //
                .systemUiVisible(false).playing(true).build();

        final StateMachine.State playingUi = new StateMachine.State.Builder("playing_ui") //
                .playPauseAlpha(1f).progressAlpha(1f).viewerAlpha(1f) //
                .systemUiVisible(true).playing(true).build();

        final StateMachine.State pauseUi = new StateMachine.State.Builder("pause_ui") //
                .playPauseAlpha(1f).progressAlpha(1f).viewerAlpha(1f) //
                .systemUiVisible(true).playing(false).build();

        final StateMachine.State pauseNoUi = new StateMachine.State.Builder("pause_no_ui") //
                .playPauseAlpha(1f).progressAlpha(0f).viewerAlpha(0f) //
                .systemUiVisible(false).playing(false).build();

        sm.addState(initial);
        sm.addState(playingNoUi);
        sm.addState(playingUi);
        sm.addState(pauseUi);
        sm.addState(pauseNoUi);

        sm.addState(editorUi);
        sm.addState(editorNoUi);
        sm.addState(savingChanges);
        sm.addState(cancelEditor);
        sm.addState(cancelRendererDialog);

        sm.addState(editorDragUiInitial);
        sm.addState(editorDragNoUiInitial);
        sm.addState(editorPlayingNoPlay);
        sm.addState(editorPlayingUiOff);
        sm.addState(editorPlayingUiOn);
        sm.addState(editorPauseUiOff);
        sm.addState(editorPauseUiOn);
        sm.addState(editorDragUiPause);
        sm.addState(editorDragUiPlaying);
        sm.addState(editorDragNoUiPause);
        sm.addState(editorDragNoUiPlaying);
        sm.addState(editorDragPlayingNoPlayButton);


        // Code 5 (page changed): playing states fall back to a paused state and the others stay
        // put. pauseNoUi maps to itself, so hidden UI stays hidden across swipes.
        sm.addTransition(initial, initial, 5, new ValueApplier());
        sm.addTransition(playingNoUi, pauseNoUi, 5, new ValueApplier());
        sm.addTransition(playingUi, initial, 5, new ValueApplier());
        sm.addTransition(pauseUi, initial, 5, new ValueApplier());
        sm.addTransition(pauseNoUi, pauseNoUi, 5, new ValueApplier());

        // Example, tap on empty from initial: viewer 1 to 0 and system UI true to false, so
        // ValueApplier fades the viewer and calls hideSystemUi; play/pause stays 1. A play tap
        // (code 2) also hides play/pause and starts playback.
        sm.addTransition(initial, pauseNoUi, 1, new ValueApplier());
        sm.addTransition(initial, playingNoUi, 2, new ValueApplier());

        // Code 1 toggles the controls during playback. From playingUi to playingNoUi, all three
        // alphas go 1 to 0 and system UI is hidden; playing is unchanged, so playback is not
        // touched.
        sm.addTransition(playingNoUi, playingUi, 1, new ValueApplier());
        sm.addTransition(playingUi, playingNoUi, 1, new ValueApplier());

        // Both video end (4) and a pause tap (3) lead to pauseUi, which shows all controls and
        // system UI and pauses.
        sm.addTransition(playingNoUi, pauseUi, 4, new ValueApplier()); // complete play
        sm.addTransition(playingUi, pauseUi, 4, new ValueApplier()); // complete play
        sm.addTransition(playingUi, pauseUi, 3, new ValueApplier()); // requested pause

        sm.addTransition(pauseUi, playingNoUi, 2, new ValueApplier());
        sm.addTransition(pauseUi, pauseNoUi, 1, new ValueApplier());
        sm.addTransition(pauseNoUi, pauseUi, 1, new ValueApplier());
        sm.addTransition(pauseNoUi, playingNoUi, 2, new ValueApplier());

        sm.addTransition(playingNoUi, pauseUi, 3, new ValueApplier());

        // Code 101 from every viewer state enters editorUi through ViewerTransition.
        sm.addTransition(initial, editorUi, 101, new ViewerTransition());
        // Code 102 (back) moves six editor states to cancelEditor after resetting the editor
        // brick. From cancelEditor, 105 leaves to initial and 106 returns to editorUi.
        sm.addTransition(editorUi, cancelEditor, 102, this::resetEditorOnPlay);
        sm.addTransition(editorNoUi, cancelEditor, 102, this::resetEditorFromNoUi);
        sm.addTransition(editorPlayingNoPlay, cancelEditor, 102, this::resetEditorFromPlayNoPlay);
        sm.addTransition(editorPlayingUiOff, cancelEditor, 102, this::resetEditorFromPlayingOff);
        sm.addTransition(editorPlayingUiOn, cancelEditor, 102, this::resetEditorFromPlayingOn);
        sm.addTransition(editorPauseUiOn, cancelEditor, 102, this::resetEditorFromPauseOn);
        // Code 105 (confirm exit) returns these editor states to initial through EditorTransition.
        sm.addTransition(editorPlayingNoPlay, initial, 105, new EditorTransition());

        sm.addTransition(cancelEditor, initial, 105, new EditorTransition());
        sm.addTransition(editorUi, initial, 105, new EditorTransition());
        sm.addTransition(editorNoUi, initial, 105, new EditorTransition());
        sm.addTransition(editorPlayingUiOff, initial, 105, new EditorTransition());
        sm.addTransition(editorPlayingUiOn, initial, 105, new EditorTransition());
        sm.addTransition(editorPauseUiOn, initial, 105, new EditorTransition());

        sm.addTransition(cancelEditor, editorUi, 106, this::fadeEditorInFromDragUi);

        sm.addTransition(pauseUi, editorUi, 101, new ViewerTransition());
        sm.addTransition(playingUi, editorUi, 101, new ViewerTransition());
        sm.addTransition(playingNoUi, editorUi, 101, new ViewerTransition());
        sm.addTransition(pauseNoUi, editorUi, 101, new ViewerTransition());

        // editorUi maps codes 5 and 4 to itself with empty callbacks, so a page change or a video
        // end there keeps the editor unchanged.
        sm.addTransition(editorUi, editorUi, 5, VideoEditorFragment::ignoreSelfTransition5);
        sm.addTransition(editorUi, editorUi, 4, VideoEditorFragment::ignoreSelfTransition4);
        sm.addTransition(editorUi, editorNoUi, 1, this::fadeEditorOutToNoUi);
        sm.addTransition(editorNoUi, editorUi, 1, this::fadeEditorInFromNoUiPlay);

        // Playing inside the editor: a play tap starts the video and passes false to the editor
        // brick's G1. A pause (3) or video end (4) then leads to editorPauseUiOn.
        sm.addTransition(editorUi, editorPlayingNoPlay, 2, this::playAndDisableEditor);
        sm.addTransition(editorPlayingUiOn, editorPauseUiOn, 3, this::pauseVideoOnTap);
        sm.addTransition(editorPauseUiOn, editorPlayingUiOn, 2, this::playVideoOnTap);
        sm.addTransition(editorPlayingUiOn, editorPauseUiOn, 4, this::enableEditorUiOnPlay);
        sm.addTransition(editorPlayingUiOff, editorPauseUiOn, 4, this::fadeEditorInOnPauseNoUi);
        sm.addTransition(editorPlayingNoPlay, editorPauseUiOn, 4, this::enableEditorUiOnPlayNoUi);
        sm.addTransition(editorPlayingNoPlay, editorPauseUiOn, 3, this::pauseVideoAndEnableEditor);

        // Send (103) and the other send (104) from editor states lead to savingChanges; 103 sets
        // the renderer inactive and 104 sets it active.
        sm.addTransition(editorPauseUiOn, savingChanges, 103, this::onEditorSendPauseTapped);
        sm.addTransition(editorPlayingNoPlay, savingChanges, 103, this::onEditorSendPlayTapped);
        sm.addTransition(editorPlayingUiOn, savingChanges, 103, this::onEditorSendPlayingTapped);

        sm.addTransition(editorPauseUiOn, savingChanges, 104, this::onAuxSendPauseTapped);
        sm.addTransition(editorPlayingNoPlay, savingChanges, 104, this::onAuxSendPlayTapped);
        sm.addTransition(editorPlayingUiOn, savingChanges, 104, this::onAuxSendPlayingTapped);

        // Code 1 toggles the editor overlay during playback; from editorPlayingNoPlay only the
        // play-button-less alpha is faded.
        sm.addTransition(editorPlayingNoPlay, editorPlayingUiOff, 1, this::hidePlayButton);
        sm.addTransition(editorPlayingUiOff, editorPlayingUiOn, 1, this::fadeEditorInFromPlayingOff);
        sm.addTransition(editorPlayingUiOn, editorPlayingUiOff, 1, this::fadeEditorOutToPlayingOff);

        sm.addTransition(editorDragUiInitial, editorUi, 108, this::fadeEditorInFromPlayingOn);

        sm.addTransition(editorPauseUiOn, editorPauseUiOff, 1, this::fadeEditorOutPauseOff);
        sm.addTransition(editorPauseUiOff, editorPauseUiOn, 1, this::fadeEditorInPauseOn);

        sm.addTransition(editorUi, savingChanges, 103, this::disableRenderer);
        sm.addTransition(editorUi, savingChanges, 104, this::enableRenderer);

        // Codes 107 and 108 are sticker drag start and end. Each drag start fades the editor (or
        // the play-button-less layer) to 0, and its end fades it back to 1. The no-UI variants
        // already have the editor hidden, so their callbacks are empty.
        sm.addTransition(editorNoUi, editorDragNoUiInitial, 107, VideoEditorFragment::ignoreDragStart);
        sm.addTransition(editorDragNoUiInitial, editorNoUi, 108, VideoEditorFragment::ignoreDragEnd);

        sm.addTransition(editorUi, editorDragUiInitial, 107, this::fadeEditorOutDragInitial);

        sm.addTransition(editorPlayingUiOn, editorDragUiPlaying, 107, this::fadeEditorOutPlayingDrag);
        sm.addTransition(editorDragUiPlaying, editorPlayingUiOn, 108, this::fadeEditorInPlayingDrag);

        sm.addTransition(editorPlayingUiOff, editorDragNoUiPlaying, 107, VideoEditorFragment::ignoreDragPlayingStart);
        sm.addTransition(editorDragNoUiPlaying, editorPlayingUiOff, 108, VideoEditorFragment::ignoreDragPlayingEnd);

        sm.addTransition(editorPauseUiOn, editorDragUiPause, 107, this::fadeEditorOutPauseDrag);
        sm.addTransition(editorDragUiPause, editorPauseUiOn, 108, this::fadeEditorInPauseDrag);

        sm.addTransition(editorPauseUiOff, editorDragNoUiPause, 107, VideoEditorFragment::ignoreDragPauseStart);
        sm.addTransition(editorDragNoUiPause, editorPauseUiOff, 108, VideoEditorFragment::ignoreDragPauseEnd);

        sm.addTransition(editorPlayingNoPlay, editorDragPlayingNoPlayButton, 107, this::animatePlayButtonAlphaOut);
        sm.addTransition(editorDragPlayingNoPlayButton, editorPlayingNoPlay, 108, this::animatePlayButtonAlphaIn);

        // In savingChanges, codes 200 and 102 open cancelRendererDialog through the same call on
        // the renderer brick. The dialog's confirm (201) and reject (202) return to savingChanges.
        sm.addTransition(savingChanges, cancelRendererDialog, 200, this::stopRendererOnSave);

        sm.addTransition(cancelRendererDialog, savingChanges, 202, this::resumeRenderer);
        sm.addTransition(cancelRendererDialog, savingChanges, 201, this::restartRenderer);

        sm.addTransition(savingChanges, cancelRendererDialog, 102, this::stopRenderer);
        // Code 203 (rendering cancelled) leaves savingChanges for editorUi and runs
        // fadeOutRendererAndFinish.
        sm.addTransition(savingChanges, editorUi, 203, this::fadeOutRenderer);

        // Strict mode is set after all transitions are added, and the machine starts in initial.
        sm.setCurrentState(initial);
        sm.setStrict(true);

        sm.start();
        return sm;
    }

    /**
     * The six resetEditor callbacks share one body; there is one for each state that maps back
     * (102) to cancelEditor.
     */
    private void resetEditorOnPlay(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    private void resetEditorFromNoUi(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    private void resetEditorFromPlayNoPlay(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    private void resetEditorFromPlayingOff(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    private void resetEditorFromPlayingOn(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    private void resetEditorFromPauseOn(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().C1();
    }

    /**
     * Bound to code 203 from savingChanges.
     */
    private void fadeOutRenderer(StateMachine.State in, StateMachine.State out) {
        fadeOutRendererAndFinish();
    }

    /**
     * Bound to code 102 in savingChanges; stopRendererOnSave has the same body and is bound to
     * code 200.
     */
    private void stopRenderer(StateMachine.State in, StateMachine.State out) {
        rendererProvider.get().M();
    }

    /**
     * Bound to code 201, the cancel dialog's confirm.
     */
    private void restartRenderer(StateMachine.State in, StateMachine.State out) {
        rendererProvider.get().u();
    }

    /**
     * Bound to code 202, the cancel dialog's reject.
     */
    private void resumeRenderer(StateMachine.State in, StateMachine.State out) {
        rendererProvider.get().s();
    }

    private void stopRendererOnSave(StateMachine.State in, StateMachine.State out) {
        rendererProvider.get().M();
    }

    /**
     * The three handlers for code 103 pass false, and the three for code 104 below pass true.
     */
    private void onEditorSendPlayTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(false);
    }

    private void onEditorSendPlayingTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(false);
    }

    private void onEditorSendPauseTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(false);
    }

    private void onAuxSendPauseTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(true);
    }

    private void onAuxSendPlayTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(true);
    }

    private void onAuxSendPlayingTapped(StateMachine.State in, StateMachine.State out) {
        setRendererActive(true);
    }

    private void fadeEditorOutDragInitial(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    private void fadeEditorOutPlayingDrag(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    private void fadeEditorInPlayingDrag(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    /**
     * The empty callbacks below are used for transitions whose only effect is the change of state.
     */
    private static void ignoreDragStart(StateMachine.State in, StateMachine.State out) {
        // ignore
    }

    private static void ignoreDragEnd(StateMachine.State in, StateMachine.State out) {
        // ignore
    }

    private static void ignoreSelfTransition4(StateMachine.State in, StateMachine.State out) {
    }

    private static void ignoreSelfTransition5(StateMachine.State in, StateMachine.State out) {
    }

    private static void ignoreDragPlayingStart(StateMachine.State in, StateMachine.State out) {
    }

    private static void ignoreDragPlayingEnd(StateMachine.State in, StateMachine.State out) {
    }

    private static void ignoreDragPauseStart(StateMachine.State in, StateMachine.State out) {
    }

    private static void ignoreDragPauseEnd(StateMachine.State in, StateMachine.State out) {
    }

    private void fadeEditorInPauseDrag(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorOutPauseDrag(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    private void animatePlayButtonAlphaOut(StateMachine.State in, StateMachine.State out) {
        animatePlayButtonAlpha(0f);
    }

    private void animatePlayButtonAlphaIn(StateMachine.State in, StateMachine.State out) {
        animatePlayButtonAlpha(1f);
    }

    private void hidePlayButton(StateMachine.State in, StateMachine.State out) {
        animatePlayButtonAlpha(0f);
    }

    /**
     * Code 3 from editorPlayingNoPlay: pauses the current video and passes true to the editor
     * brick's G1.
     */
    private void pauseVideoAndEnableEditor(StateMachine.State in, StateMachine.State out) {
        pauseVideo();
        editorProvider.get().G1(true);
    }

    private void fadeEditorOutPauseOff(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    private void fadeEditorInPauseOn(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorInOnPauseNoUi(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void enableEditorUiOnPlay(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().G1(true);
    }

    private void enableEditorUiOnPlayNoUi(StateMachine.State in, StateMachine.State out) {
        editorProvider.get().G1(true);
    }

    private void pauseVideoOnTap(StateMachine.State in, StateMachine.State out) {
        pauseVideo();
    }

    private void playVideoOnTap(StateMachine.State in, StateMachine.State out) {
        playVideo();
    }

    private void fadeEditorInFromPlayingOn(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorInFromPlayingOff(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorOutToPlayingOff(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    private void fadeEditorInFromNoUiPlay(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorInFromDragUi(StateMachine.State in, StateMachine.State out) {
        fadeEditor(1f);
    }

    private void fadeEditorOutToNoUi(StateMachine.State in, StateMachine.State out) {
        fadeEditor(0f);
    }

    /**
     * Code 2 from editorUi: starts the current video and passes false to the editor brick's G1.
     */
    private void playAndDisableEditor(StateMachine.State in, StateMachine.State out) {
        playVideo();
        editorProvider.get().G1(false);
    }

    /**
     * Besides fading, this passes alpha != 0 to the editor brick's G1, as fadeEditorWithListener
     * does.
     */
    public final void fadeEditor(float alpha) {
        fadeEditorWithListener(alpha, null);
    }

    /**
     * Looks up the page by currentIndex, not the pager's current item. A missing fragment or
     * player brick makes this a no-op.
     */
    public final void playVideo() {
        final VideoPageFragment videoFragment = (VideoPageFragment) adapter.getFragmentAt(currentIndex);
        if (videoFragment == null) {
            return;
        }
        final VideoPlayerBrick controls = videoFragment.getPlayerBrick();
        if (controls != null) {
            controls.u().play();
        }
    }

    /**
     * Checks the fragment type first, so an image page or an uncached index is a no-op.
     */
    public final void pauseVideo() {
        final Fragment fragment = adapter.getFragmentAt(currentIndex);
        if (fragment instanceof VideoPageFragment) {
            final VideoPlayerBrick controls = ((VideoPageFragment) fragment).getPlayerBrick();
            if (controls != null) {
                controls.u().pause();
            }
        }
    }

    /**
     * The animation starts from the brick's present value x(). If a fade to 1 has reached 0.5 when
     * 0 is requested, the old one is cancelled and the new one runs from 0.5 to 0. ObjectAnimator
     * drives the property through the brick's setProgressAlpha.
     */
    public final void animateProgressAlpha(float alpha) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        final Fragment f = adapter.getFragmentAt(currentIndex);
        if (f instanceof VideoPageFragment) {
            final VideoPlayerBrick controlsHolder = ((VideoPageFragment) f).getPlayerBrick();

            if (controlsHolder == null) {
                return;
            }
            progressAnimator = ObjectAnimator.ofFloat(controlsHolder, "progressAlpha", controlsHolder.x(), alpha);
            progressAnimator.start();
        }
    }

    /**
     * Same pattern as animateProgressAlpha, for the "playPauseAlpha" property read through s(). On
     * a non-video page the old animation is cancelled and no new one starts.
     */
    public final void animatePlayPauseAlpha(float alpha) {
        if (playPauseAnimator != null) {
            playPauseAnimator.cancel();
        }
        final Fragment f = adapter.getFragmentAt(currentIndex);
        if (f instanceof VideoPageFragment) {
            final VideoPlayerBrick controlsHolder = ((VideoPageFragment) f).getPlayerBrick();

            if (controlsHolder == null) {
                return;
            }
            playPauseAnimator = ObjectAnimator.ofFloat(controlsHolder, "playPauseAlpha", controlsHolder.s(), alpha);
            playPauseAnimator.start();
        }
    }

    /**
     * The listener is attached only to this new animator, so fadeOutRendererAndFinish's end
     * callback belongs to this fade alone.
     */
    public final void animateRendererAlpha(float alpha, @Nullable Animator.AnimatorListener listener) {
        if (rendererAnimator != null) {
            rendererAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                rendererProvider.get(), "alpha", rendererProvider.get().x(), alpha);

        rendererAnimator = animator;
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Animates the viewer brick's "alpha" from its present value r().
     */
    public final void animateViewerAlpha(float v) {
        if (viewerAnimator != null) {
            viewerAnimator.cancel();
        }
        viewerAnimator = ObjectAnimator.ofFloat(
                viewerProvider.get(), "alpha", viewerProvider.get().r(), v);
        viewerAnimator.start();
    }

    /**
     * Animates the "alphaWithoutPlayButton" property from w0(), the same start value used for the
     * editor's "alpha", through the shared alphaAnimator.
     */
    public final void animatePlayButtonAlpha(float alpha) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        alphaAnimator = ObjectAnimator.ofFloat(
                editorProvider.get(),
                "alphaWithoutPlayButton",
                editorProvider.get().w0(), alpha);

        alphaAnimator.start();
    }

    /**
     * The editor brick's G1 receives the target, not the animated value: 1f gives true and 0f
     * gives false at once, before the fade finishes.
     */
    public final void fadeEditorWithListener(float alpha, @Nullable Animator.AnimatorListener listener) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        final EditorBrick controlsHolder = editorProvider.get();

        alphaAnimator = ObjectAnimator.ofFloat(
                controlsHolder,
                "alpha",
                controlsHolder.w0(), alpha);
        if (listener != null) {
            alphaAnimator.addListener(listener);
        }
        alphaAnimator.start();
        editorProvider.get().G1(alpha != 0f);
    }

    private void disableRenderer(StateMachine.State in, StateMachine.State out) {
        setRendererActive(false);
    }

    private void enableRenderer(StateMachine.State in, StateMachine.State out) {
        setRendererActive(true);
    }

    /**
     * The default branch is listed first, but Java matches the named cases wherever they stand, so
     * only unlisted constants throw.
     */
    public static int toEventCode(@NonNull EventCode eventCode) {
        switch (eventCode) {
            default:
                throw new IllegalStateException("Don't know how to process such an argument " + eventCode);
            case EVENT_TAPPED_ON_EMPTY:
                return 1;
            case EVENT_TAPPED_PLAY:
                return 2;
            case EVENT_TAPPED_PAUSE:
                return 3;
            case EVENT_ENDED_VIDEO:
                return 4;
            case EVENT_CHANGED_CONTENT:
                return 5;

            case EVENT_STICKER_START_DRAG:
                return 107;
            case EVENT_STICKER_END_DRAG:
                return 108;

            case EDIT_BUTTON_PUSHED:
                return 101;
            case EVENT_EDITOR_CANCEL_EXIT:
                return 106;
            case EVENT_EDITOR_CONFIRM_EXIT:
                return 105;
            case EVENT_EDITOR_BACK_TAPPED:
                return 102;
            case EVENT_EDITOR_SEND_TAPPED:
                return 103;
            case EVENT_EDITOR_AUX_SEND_TAPPED:
                return 104;

            case EVENT_RENDERING_CANCELLED:
                return 203;
            case EVENT_RENDERER_CANCEL:
                return 200;
            case EVENT_RENDERER_CANCEL_DIALOG_CONFIRM:
                return 201;
            case EVENT_RENDERER_CANCEL_DIALOG_REJECT:
                return 202;
        }
    }

    /**
     * True in all 17 editor states; false in the five viewer states and in stateExternalUi.
     */
    public final boolean isEditorStateActive() {
        return knownStates.contains(stateMachine.getCurrentState());
    }

    /**
     * Adds HIDE_NAVIGATION to the flags of setEditorSystemUi. Both keep FULLSCREEN, so the only
     * difference between a visible and a hidden state is the navigation bar.
     */
    public final void hideSystemUi() {
        int uiFlags =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    public final void setEditorSystemUi() {
        int uiFlags =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    public final void syncEditorUi() {
        updateUiVisibility(stateMachine.getCurrentState().systemUiVisible);
    }

    /**
     * Does nothing while the activity is finishing, so the window is not changed on the way out.
     */
    public final void updateUiVisibility(boolean shouldBeVisible) {
        if (activity.isFinishing()) {
            return;
        }
        if (shouldBeVisible) {
            setEditorSystemUi();
            return;
        }
        hideSystemUi();
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Passes the new position to onPageSelected, which rebinds the pages, and then reports it
         * to the page count listener.
         */
        @Override
        @SuppressLint("MissingPermission")
        public void D0(int position) {
            onPageSelected(position);
            notifyPageIndex(position);
        }
    }

    /**
     * Runs for code 105 into initial. It resets every cached image canvas editor. When launched in
     * the editor, it resets the session and closes the viewer without any fade. Otherwise it
     * reports analytics, where indexOf gives -1 if the item is absent, fades the editor out with
     * close at the end, and fades the viewer controls back to 1.
     */
    public class EditorTransition implements StateMachine.Transition {
        @Override
        public void onTransition(StateMachine.State from, @NonNull StateMachine.State to) {
            stopAllRenderers();
            if (launchedInEditor) {
                EditorSession.getInstance().reset();
                closeViewer();
                return;
            }
            final List<ImageInfo3> bundlesList = itemsSource.getValue();
            if (bundlesList != null) {
                analytics.reportViewerOpened(
                        bundlesList.indexOf(currentFileInfo),
                        SelectedChatsStore.getInstance().getSelectedItems().size(),
                        "editor");
            }
            fadeEditorWithListener(0f, new AnimatorEndListener(this::close));
            animatePlayPauseAlpha(1f);
            animateViewerAlpha(1f);
            animateProgressAlpha(1f);
        }

        /**
         * Runs when the editor fade ends; the session is reset here too, then the editor brick's
         * p1 and H0 are called.
         */
        private qed close() {
            EditorSession.getInstance().reset();
            editorProvider.get().p1();
            editorProvider.get().H0();
            return qed.a;
        }
    }

    /**
     * Walks every position up to the count, but only cached image pages with a canvas get their
     * editor reset.
     */
    public final void stopAllRenderers() {
        final FragmentAdapter adapter = this.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            @Nullable final Fragment fragment = adapter.getFragmentAt(i);
            if (fragment instanceof ImagePageFragment) {
                @Nullable ImageCanvas rendererHolder = ((ImagePageFragment) fragment).getCanvas();
                if (rendererHolder == null) {
                    continue;
                }
                rendererHolder.getEditor().reset();
            }
        }
    }

    /**
     * Runs for code 101 into editorUi. It prepares the canvas, pauses a video page, and adds the
     * current item to the selected items before reporting, so the reported count includes it. It
     * binds the editor to that item and fades the editor in, calling O on the viewer brick when
     * the fade ends.
     */
    public class ViewerTransition implements StateMachine.Transition {
        @Override
        public void onTransition(StateMachine.State from, @NonNull StateMachine.State to) {
            prepareCanvasForEditing();
            final Fragment f = adapter.getFragmentAt(currentIndex);
            if (f instanceof VideoPageFragment) {
                VideoPlayerBrick controls = ((VideoPageFragment) f).getPlayerBrick();
                if (controls != null) {
                    controls.u().pause();
                }
            }
            final List<ImageInfo3> bundlesList = items;
            if (bundlesList != null) {
                ImageInfo3 current = bundlesList.get(currentIndex);
                SelectedChatsStore.getInstance().getSelectedItems().add(current);
                bindItem(current);
                analytics.reportFileSelected(
                        true, "edit",
                        SelectedChatsStore.getInstance().getSelectedItems().size(),
                        MediaTypes.fromMimeType(current.mimeType));
            }
            openEditorWithListener(new AnimatorEndListener(this::close));
        }

        private qed close() {
            viewerProvider.get().O();
            return qed.a;
        }
    }

    /**
     * Animates or applies only fields that differ between the two states, so a self transition
     * such as initial to initial does nothing. The float comparisons are exact because the states
     * use only the literals 0f and 1f.
     */
    public class ValueApplier implements StateMachine.Transition {

        @Override
        public void onTransition(StateMachine.State from, @NonNull StateMachine.State to) {
            if (from.playPauseAlpha != to.playPauseAlpha) {
                animatePlayPauseAlpha(to.playPauseAlpha);
            }
            if (from.viewerAlpha != to.viewerAlpha) {
                animateViewerAlpha(to.viewerAlpha);
            }
            if (from.progressAlpha != to.progressAlpha) {
                animateProgressAlpha(to.progressAlpha);
            }
            if (from.playing != to.playing) {
                if (to.playing) {
                    playVideo();
                } else {
                    pauseVideo();
                }
            }
            if (from.systemUiVisible != to.systemUiVisible) {
                updateUiVisibility(to.systemUiVisible);
            }
        }
    }

    /**
     * hasFocus is ignored; gaining or losing focus both reapply the current state's flags.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        updateUiVisibility(stateMachine.getCurrentState().systemUiVisible);
    }

    /**
     * The reported flags are ignored; the current state's flags are requested again, so a state
     * with hidden system UI hides the bars once more.
     */
    private void onSystemUiVisibilityChanged(int visibility) {
        syncEditorUi();
    }

    public interface PageCountListener {
        void onPageChanged(int position, int count);
    }

    public static class ViewPagerHolder {
        public final ViewPager pager;

        public ViewPagerHolder(ViewPager pager) {
            this.pager = pager;
        }
    }

    /**
     * Records the fragment for each position in instantiateItem and drops it when the page is
     * destroyed, so lookups see only live pages. The list starts empty, giving a count of 0 before
     * setItems.
     */
    public class FragmentAdapter extends androidx.fragment.app.l {
        public SparseArray<Fragment> fragments = new SparseArray<>();
        public List<ImageInfo3> pageItems = Collections.emptyList();

        public FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the caller's list by reference and notifies the pager so it recomputes its pages
         * and positions.
         */
        public void setItems(List<ImageInfo3> items) {
            this.pageItems = items;
            notifyDataSetChanged();
        }

        /**
         * Removes the cached entry before delegating, so getFragmentAt returns null for that
         * position from then on.
         */
        @Override
        public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
            fragments.remove(position);
            super.a(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records whatever fragment the superclass returns for the position.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        /**
         * Returns an ImageInfo3's index in pageItems when it is found there; otherwise
         * POSITION_NONE, which tells the pager to drop that page.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            if (!(object instanceof ImageInfo3)) {
                return POSITION_NONE;
            }
            final int position = pageItems.indexOf(object);
            if (position >= 0) {
                return position;
            }
            return POSITION_NONE;
        }

        /**
         * Video is checked before image; an item that is neither throws.
         */
        @Override
        public Fragment getItem(int i) {
            final ImageInfo3 item = pageItems.get(i);
            if (item.isVideo()) {
                return VideoPageFragment.newInstance(item);
            }
            if (item.isImage()) {
                return ImagePageFragment.newInstance(item);
            }
            throw new IllegalArgumentException();
        }

        /**
         * Returns null for any position not in the cache, including currentIndex's starting value.
         */
        public Fragment getFragmentAt(int position) {
            return fragments.get(position);
        }
    }
}
