package com.yandex.messaging.internal.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The recent results of the global search, the latest first: the users and chats the user opened
 * from it. {@link PersistModel} is the form kept in the preferences.
 */
public final class GlobalSearchRecentItems implements Iterable<SearchItem> {
    /** How many recent results are kept; adding one more drops the oldest. */
    public static final int MAX_SIZE = 10;

    public static final Companion Companion = new Companion();

    private final ArrayList<SearchItem> items;

    private GlobalSearchRecentItems(List<? extends SearchItem> items) {
        this.items = new ArrayList<>(items);
    }

    public static GlobalSearchRecentItems from(List<? extends SearchItem> items) {
        return new GlobalSearchRecentItems(items);
    }

    public List<SearchItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<SearchItem> iterator() {
        return getItems().iterator();
    }

    public GlobalSearchRecentItems copy() {
        return new GlobalSearchRecentItems(items);
    }

    /** Puts the item first; an equal item already in the list moves up instead of standing twice. */
    public void addItem(SearchItem item) {
        items.remove(item);
        items.add(0, item);
        while (items.size() > MAX_SIZE) {
            items.remove(items.size() - 1);
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GlobalSearchRecentItems && items.equals(((GlobalSearchRecentItems) other).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "GlobalSearchRecentItems" + items;
    }

    public static final class Companion {
        public GlobalSearchRecentItems empty() {
            return new GlobalSearchRecentItems(Collections.emptyList());
        }

        /** The items of the kept form; entries of a kind that is not kept are skipped. */
        public GlobalSearchRecentItems fromModel(PersistModel model) {
            ArrayList<SearchItem> items = new ArrayList<>();
            if (model.items != null) {
                for (Entry entry : model.items) {
                    if (entry == null || entry.id == null) {
                        continue;
                    }
                    if (Entry.USER.equals(entry.type)) {
                        items.add(new SearchItem.UserItem(entry.id));
                    } else if (Entry.CHAT.equals(entry.type)) {
                        items.add(new SearchItem.ChatItem(entry.id));
                    }
                }
            }
            return new GlobalSearchRecentItems(items);
        }
    }

    /** The kept form: the users and chats by id, in order. */
    public static final class PersistModel {
        public List<Entry> items;

        public PersistModel() {
        }

        public PersistModel(GlobalSearchRecentItems value) {
            items = new ArrayList<>();
            for (SearchItem item : value.items) {
                if (item instanceof SearchItem.UserItem) {
                    items.add(new Entry(Entry.USER, ((SearchItem.UserItem) item).getId()));
                } else if (item instanceof SearchItem.ChatItem) {
                    items.add(new Entry(Entry.CHAT, ((SearchItem.ChatItem) item).getId()));
                }
            }
        }
    }

    public static final class Entry {
        static final String USER = "user";
        static final String CHAT = "chat";

        public String type;
        public String id;

        public Entry() {
        }

        Entry(String type, String id) {
            this.type = type;
            this.id = id;
        }
    }
}
