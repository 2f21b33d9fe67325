/*
 * Checks, under Robolectric, that the emoji panel shows one tab per section, scrolls its grid to a
 * section when that section's tab is clicked, passes a clicked emoji to its listener and counts
 * action-button clicks. The panel is laid out in a fixed 480×800 box, and the main looper is idled
 * after each step so that posted work runs. Glyph-load tasks are queued in pendingLoads and never
 * run. The test also seeds a stored position of 7 and expects it to read 0 once an emoji is
 * picked.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.BuiltActivities;
import unnamed.EmojiData;
import unnamed.EmojiListener;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Clears the executor override so that queued loads do not carry into later tests.
     */
    @After
    public void tearDown() {
        activities.end();
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void tabsScrollToTheirSectionAndAPickedEmojiReachesTheListener() {
        // Emoji glyph loads stay queued: no emoji font is set up here.
        ShadowPausedAsyncTask.overrideExecutor(pendingLoads::add);
        Activity activity = activities.build(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("emoji", Context.MODE_PRIVATE);
        prefs.edit().putInt("emoji_sticker_current_position", 7).commit();
        EmojiPanel panel = new EmojiPanel(activity, prefs, new EmojiLoader(activity));
        List<String> picked = new ArrayList<>();
        // A one-element array, because the anonymous listener cannot assign a captured local.
        int[] actions = {0};
        panel.setListener(new EmojiListener() {
            @Override public void onEmojiSelected(String emoji) { picked.add(emoji); }
            @Override public void onActionButtonClicked() { actions[0]++; }
        });
        activity.setContentView(panel.getView(), new ViewGroup.LayoutParams(480, 800));
        // RecyclerViews create no children until they are measured and laid out, and getChildAt(0)
        // needs those children.
        layout(panel.getView());

        RecyclerView grid = panel.getView().findViewById(R.id.emoji_grid);
        RecyclerView tabs = panel.getView().findViewById(R.id.emoji_tabs);
        assertEquals(EmojiData.sections.length, tabs.getAdapter().getItemCount());
        TextView firstTitle = grid.getChildAt(0).findViewById(R.id.emoji_section_title_text);
        assertEquals("Smileys and people", firstTitle.getText().toString());
        // 480 px wide at 40 px a cell: a header spans all 12 columns.
        assertEquals(12, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        tabs.getChildAt(3).performClick();
        // A second layout and looper idle let the tab's scroll take effect before the first
        // visible position is read.
        layout(panel.getView());
        int start = EmojiRegistry.sectionStarts[3];
        // GridLayoutManager extends LinearLayoutManager, so this cast holds.
        assertEquals(start, ((LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(tabs.getChildAt(3).isSelected());
        TextView title = grid.getChildAt(0).findViewById(R.id.emoji_section_title_text);
        assertEquals("Activities", title.getText().toString());
        assertTrue(!pendingLoads.isEmpty());

        // Child 0 is the section header at adapter position start, so child 1 is position start +
        // 1, which the next line uses as its index into EmojiRegistry.entries.
        grid.getChildAt(1).findViewById(R.id.emoji_view).performClick();
        assertEquals(List.of(EmojiRegistry.entries[start + 1].text), picked);
        // Runs posted main-looper work before the preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, prefs.getInt("emoji_sticker_current_position", -1));

        panel.getView().findViewById(R.id.action_button).performClick();
        assertEquals(1, actions[0]);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }
}
