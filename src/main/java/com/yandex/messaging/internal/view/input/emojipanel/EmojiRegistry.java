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
        // One slot per emoji plus one header per section. For example, sections of 3 and 5 emoji
        // give 3 + 5 + 2 = 10 entries.
        EmojiEntry[] emojiEntryArr = new EmojiEntry[entryCount + EmojiData.sections.length];
        entries = emojiEntryArr;
        sectionStarts = new int[EmojiData.sections.length];
        int position = 0;
        int i = 0;
        while (true) {
            String[][] strArr = EmojiData.sections;
            if (i < strArr.length) {
                // Records the header's position. With sections of 3 and 5, the starts are 0 and 4.
                sectionStarts[i] = position;
                int position2 = position + 1;
                // Header entries have null text and take their icon from sectionIcons, which must
                // be at least as long as sections.
                emojiEntryArr[position] = new EmojiEntry(i, true, null, EmojiData.sectionIcons[i]);
                String[] strArr2 = strArr[i];
                int length = strArr2.length;
                int position3 = position2;
                int i2 = 0;
                while (i2 < length) {
                    String text = strArr2[i2];
                    // Emoji entries always carry iconResId 0.
                    entries[position3] = new EmojiEntry(i, false, text, 0);
                    i2++;
                    position3++;
                }
                i++;
                position = position3;
            } else {
                break;
            }
        }
    }
}
