/*
 * Answers ScrollSync's section questions from EmojiRegistry: which section a grid position belongs
 * to, and where a section's header sits in the grid.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import unnamed.ScrollSync;

public final class EmojiSectionLookup implements ScrollSync.SectionLookup {
    @Override // unnamed.ScrollSync.SectionLookup
    public int getSectionIndex(int position) {
        return EmojiRegistry.entries[position].sectionIndex;
    }

    @Override // unnamed.ScrollSync.SectionLookup
    public int getSectionStart(int section) {
        return EmojiRegistry.sectionStarts[section];
    }
}
