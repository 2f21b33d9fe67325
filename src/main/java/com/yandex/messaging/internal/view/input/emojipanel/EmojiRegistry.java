/*
 * Builds, once at class load, the flat entry list that the emoji grid shows, plus the index of
 * each section's header within it, both taken from EmojiData.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import unnamed.EmojiData;

public class EmojiRegistry {
    public static final EmojiEntry[] entries;
    public static final int[] sectionStarts;

    public static class EmojiEntry {
        public final int iconResId;
        public final boolean isSectionHeader;
        public final int sectionIndex;
        public final String text;

        public EmojiEntry(int sectionIndex, boolean isSectionHeader, String text, int iconResId) {
            this.sectionIndex = sectionIndex;
            this.isSectionHeader = isSectionHeader;
            this.text = text;
            this.iconResId = iconResId;
        }
    }

    // Flattens all sections into one list: a header entry followed by the section's emoji.
    static {
        int entryCount = 0;
        for (String[] section : EmojiData.sections) {
            entryCount += section.length;
        }
        // Adds one slot per section for its header. Example: sections of 3 and 2 emoji give 3 + 2
        // + 2 = 7 entries, with headers at 0 and 4. So sectionStarts is {0, 4}, and the emoji fill
        // 1–3 and 5–6.
        EmojiEntry[] allEntries = new EmojiEntry[entryCount + EmojiData.sections.length];
        entries = allEntries;
        sectionStarts = new int[EmojiData.sections.length];
        int position = 0;
        int sectionIndex = 0;
        while (true) {
            String[][] sections = EmojiData.sections;
            if (sectionIndex < sections.length) {
                sectionStarts[sectionIndex] = position;
                int firstEmojiPosition = position + 1;
                // Headers carry no text and take their resource id from sectionIcons, which must
                // have an entry for every section. The emoji entries below store 0 instead.
                allEntries[position] = new EmojiEntry(sectionIndex, true, null, EmojiData.sectionIcons[sectionIndex]);
                String[] sectionEmojis = sections[sectionIndex];
                int length = sectionEmojis.length;
                int emojiPosition = firstEmojiPosition;
                int emojiIndex = 0;
                while (emojiIndex < length) {
                    String text = sectionEmojis[emojiIndex];
                    entries[emojiPosition] = new EmojiEntry(sectionIndex, false, text, 0);
                    emojiIndex++;
                    emojiPosition++;
                }
                sectionIndex++;
                position = emojiPosition;
            } else {
                break;
            }
        }
    }
}
