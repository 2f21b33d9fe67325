package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list of sections and its strip of section tabs together: scrolling the list selects
 * the tab of the section at its top, and {@link #scrollToSection} brings a section's start to the
 * top of the list. Both lists must use a {@link LinearLayoutManager} (or a grid one).
 */
public final class ScrollSync extends RecyclerView.OnScrollListener {

    /** Maps list positions to section indexes (= tab positions) and back. */
    public interface SectionLookup {
        int getSectionIndex(int position);

        int getSectionStart(int section);
    }

    private final RecyclerView list;
    private final RecyclerView tabs;
    private final SectionLookup lookup;
    private int selectedSection = -1;

    public ScrollSync(RecyclerView list, RecyclerView tabs, SectionLookup lookup) {
        this.list = list;
        this.tabs = tabs;
        this.lookup = lookup;
        list.addOnScrollListener(this);
        tabs.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Tab views are recycled, so each one shows the selection as it comes on screen.
                view.setSelected(ScrollSync.this.tabs.getChildAdapterPosition(view) == selectedSection);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The section whose tab is selected, -1 before the list was scrolled or laid out. */
    public int getSelectedSection() {
        return selectedSection;
    }

    public void scrollToSection(int section) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(lookup.getSectionStart(section), 0);
        select(section);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        if (first != RecyclerView.NO_POSITION) {
            select(lookup.getSectionIndex(first));
        }
    }

    private void select(int section) {
        if (section == selectedSection) {
            return;
        }
        selectedSection = section;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(tabs.getChildAdapterPosition(tab) == section);
        }
        tabs.scrollToPosition(section);
    }
}
