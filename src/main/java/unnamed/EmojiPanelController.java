/*
 * Controls an emoji button and a panel under the keyboard that is inflated on first use for an
 * input field. setPanelStub and attach must come before anything that touches the panel: attach
 * stores the button and edit text, hides the button and starts emoji setup, and the first click
 * inflates the panel from the stub. updatePanel is the one sync point; it sets button visibility
 * from enabled and, once the panel exists, feeds the tabs the emoji view when emoji is ready and
 * the brick content. emojiReady and emojiInitListener track EmojiCompat loading so that at most
 * one callback is registered at a time and detach can remove it.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;

import androidx.emoji2.text.EmojiCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yandex.messaging.internal.view.input.UnderKeyboardLinearLayout;
import com.yandex.messaging.internal.view.input.emojipanel.EmojiPanel;
import com.yandex.messaging.views.KeyboardAwareEmojiEditText;

import dagger.Lazy;
import javax.inject.Provider;

    public class EmojiPanelController {
    public final PanelEventReporter eventReporter;
    public final Lazy<PanelBrick> settingsProvider;
    public final AppTypefaces emojiResources;
    public final Provider<EmojiPanel> emojiPanelProvider;
    public final Analytics2 errorReporter;
    public final Activity activity;
    public final SharedPreferences preferences;
    /**
     * Set by attach; updatePanel and deactivatePanel dereference it, so they must not run before
     * attach.
     */
    public View emojiButton;
    public KeyboardAwareEmojiEditText inputEditText;
    public EmojiPanel emojiPanel;
    /**
     * Only drives button visibility in updatePanel; it starts false, so the button stays hidden
     * until setPanelEnabled(true).
     */
    public boolean enabled;
    public UnderKeyboardLinearLayout llKeyboardContainer;
    public ViewStub vsKeyboardContainer;
    public TabsController tabsController;
    /**
     * Becomes true once EmojiCompat reports loaded; getEmojiPanel returns null until then.
     */
    public boolean emojiReady;
    public PanelItemListener listener;
    /**
     * Non-null while an init callback is registered and pending; cleared by the callback itself or
     * by detach.
     */
    public EmojiCompat.InitCallback emojiInitListener;

    public EmojiPanelController(Activity activity, SharedPreferences preferences, PanelEventReporter eventReporter, Lazy<PanelBrick> brickProvider, Provider<EmojiPanel> emojiPanelProvider, AppTypefaces emojiResources, Analytics2 errorReporter) {
        this.activity = activity;
        this.preferences = preferences;
        this.eventReporter = eventReporter;
        this.settingsProvider = brickProvider;
        this.emojiPanelProvider = emojiPanelProvider;
        this.emojiResources = emojiResources;
        this.errorReporter = errorReporter;
    }

    /**
     * The back press is always consumed, after the panel is hidden.
     */
    private boolean consumeBack() {
        deactivatePanel();
        return true;
    }

    /**
     * The first click inflates the panel; later clicks ask for the keyboard when the panel is
     * shown and show the panel otherwise.
     */
    private void onEmojiButtonClick(View v) {
        if (llKeyboardContainer == null) {
            llKeyboardContainer = createPanel();
        }

        if (llKeyboardContainer.isShown()) {
            inputEditText.showKeyboard();
        } else {
            llKeyboardContainer.show();
        }
    }

    public void hideEmojiPanel() {
        deactivatePanel();
    }

    /**
     * Created once from the provider and cached; its listener writes into inputEditText, so attach
     * must have run first.
     */
    public final EmojiPanel getEmojiPanel() {
        if (emojiPanel != null) {
            return emojiPanel;
        } else if (!emojiReady) {
            return null;
        } else {
            emojiPanel = emojiPanelProvider.get();
            emojiPanel.setListener(new EmojiInputListener(inputEditText));
            return emojiPanel;
        }
    }

    public final void deactivatePanel() {
        // The button is deactivated even if the panel was never inflated; hide and relayout only
        // apply once it exists.
        emojiButton.setActivated(false);
        if (llKeyboardContainer == null) {
            return;
        }

        llKeyboardContainer.hide();
        llKeyboardContainer.requestLayout();
    }

    public final UnderKeyboardLinearLayout createPanel() {
        // Both checks expect no panel and no tabs yet, so this runs at most once, and
        // vsKeyboardContainer must already be set through setPanelStub.
        Assertions.assertNull(llKeyboardContainer);
        Assertions.assertNull(tabsController);
        UnderKeyboardLinearLayout result = (UnderKeyboardLinearLayout)vsKeyboardContainer.inflate();
        result.setSharedPreferences(preferences);
        // The back press hides the panel through consumeBack, and the visibility callbacks keep
        // the button's activated state in step with the panel.
        result.setOnBackClickListener(() -> consumeBack());
        result.setVisibilityListener(new UnderKeyboardLinearLayout.VisibilityListener() {
            public void onShown() {
                emojiButton.setActivated(true);
            }

            public void onHidden() {
                emojiButton.setActivated(false);
            }
        });
        PanelBrickListener brickListener = new PanelBrickListener() {
            public void onItemSelected(String path, String type) {
                listener.onItemSelected(path, type);
            }

            public void onEvent(String emoji) {
                eventReporter.reportEvent(emoji);
            }
        };
        // The brick reports item choices to the current PanelItemListener and other events to
        // eventReporter.
        settingsProvider.get().setListener(brickListener);
        ViewPager pager = (ViewPager)result.findViewById(ViewIds.KEYBOARD_PAGER);
        TabLayout tabLayout = (TabLayout)result.findViewById(ViewIds.KEYBOARD_TABS);
        tabsController = new TabsController(activity, preferences, pager, tabLayout, emojiResources);
        // tabsController was set just above, so this call fills the new tabs with content.
        updatePanel();
        return result;
    }

    public final void initEmoji() {
        if (!EmojiCompat.isConfigured()) {
            Assertions.fail("Missing emoji initialization");
        } else if (emojiInitListener == null && !emojiReady) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            // On load state 1, emoji is marked ready at once; any other state waits for the
            // callback.
            if (emojiCompat.getLoadState() == 1) {
                emojiReady = true;
                updatePanel();
            } else {
                emojiCompat.registerInitCallback((emojiInitListener = new EmojiCompat.InitCallback() {
                    public void onFailed(Throwable throwable) {
                        // On failure emojiReady stays false, so no emoji view is added; the
                        // listener is cleared so a later initEmoji can register again.
                        emojiInitListener = null;
                        updatePanel();
                        errorReporter.reportError("tech_emoji_initializaition_failed", throwable);
                    }

                    public void onInitialized() {
                        emojiReady = true;
                        emojiInitListener = null;
                        updatePanel();
                    }
                }));
            }

        } else {
            updatePanel();
        }
    }

    public void attach(View emojiButton, KeyboardAwareEmojiEditText inputView) {
        this.emojiButton = emojiButton;
        inputEditText = inputView;
        // initEmoji ends in updatePanel, which shows the button again only if enabled is true.
        this.emojiButton.setVisibility(View.GONE);
        initEmoji();
        this.emojiButton.setOnClickListener((v) -> {
            onEmojiButtonClick(v);
        });
    }

    public void detach() {
        hideEmojiPanel();
        updatePanel();
        // The pending init callback is unregistered so it cannot run updatePanel after detach.
        if (emojiInitListener != null && EmojiCompat.isConfigured()) {
            EmojiCompat.get().unregisterInitCallback(emojiInitListener);
            emojiInitListener = null;
        }

    }

    public void setPanelEnabled(boolean enabled) {
        this.enabled = enabled;
        updatePanel();
    }

    public void setListener(PanelItemListener listener) {
        this.listener = listener;
    }

    public void setPanelStub(ViewStub viewStub) {
        vsKeyboardContainer = viewStub;
    }

    public final void updatePanel() {
        if (!enabled) {
            emojiButton.setVisibility(View.GONE);
        } else {
            emojiButton.setVisibility(View.VISIBLE);
        }

        // Before the panel is inflated only the button is updated. After that, brick content is
        // set on every call, but the emoji view only once getEmojiPanel returns non-null.
        if (tabsController == null) {
            return;
        }

        EmojiPanel emojiPanel = getEmojiPanel();
        if (emojiPanel != null) {
            tabsController.setEmojiContent(emojiPanel.getView());
        }

        tabsController.setBrickContent(settingsProvider.get().getContent());
    }
}
