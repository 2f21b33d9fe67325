/*
 * Turns cursor rows of chat messages into link preview items, using link metadata fetched
 * separately. mapCursor pairs each metadata entry with the server timestamp of the message at the
 * same index in the fetch result and keys a map by those timestamps. It then walks the cursor row
 * by row. For each row, buildPreview looks up the metadata by the row's remote id. It reports an
 * assertion failure and skips the row when the id, the metadata or its links are missing, and
 * otherwise builds the item. Items whose reference key was already seen are dropped, so first
 * occurrences are kept in cursor order.
 */
package unnamed;

import com.yandex.messaging.internal.MessageReference;
import com.yandex.messaging.internal.entities.MediaMessageListData;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.storage.MessagesDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Maps messages with links to {@link LinkPreviewItem}
 */
public final class LinkPreviewMapper extends MediaMessageMapper<LinkPreviewItem> {
    public LinkPreviewMapper(MessagesDatabase messagesDb) {
        super(messagesDb);
        ei6.f(messagesDb, "");
    }

    @Override
    public boolean isValid(MediaMessageListData mediaMessageListData) {
        ei6.f(mediaMessageListData, "fetchResult");
        // A fetch result is valid only when it carries metadata; mapCursor throws without it.
        return mediaMessageListData.getMetadata() != null;
    }

    @Override
    public List<LinkPreviewItem> mapCursor(MessageCursor messageCursor, MediaMessageListData mediaMessageListData) {
        ei6.f(messageCursor, "cursor");
        ei6.f(mediaMessageListData, "fetchResult");
        Iterable<MediaMessageListData.Metadata> metadataList = mediaMessageListData.getMetadata();
        if (metadataList == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // Presizes the list from the iterable's size, or 10 when the size is unknown.
        Collection collection = new ArrayList(IterablesKt.collectionSizeOrDefault(metadataList, 10));
        int size = 0;
        for (MediaMessageListData.Metadata source : metadataList) {
            int size2 = size + 1;
            if (size < 0) {
                m52.v();
            }
            // Metadata and messages are matched by position, so the messages list must hold at
            // least as many entries as the metadata, and each entry must be an outgoing message
            // for the cast to succeed.
            collection.add(new Pair2(Long.valueOf(getTimestamp((ChatHistoryResponse.OutMessage) mediaMessageListData.getMessages().get(size))), source));
            size = size2;
        }
        // If two messages share a timestamp, only one of their metadata entries remains in the
        // map.
        Map metadataByTimestamp = PairMaps.toMap(collection);
        List<LinkPreviewItem> arrayList = new ArrayList<>();
        HashSet hashSet = new HashSet();
        int count = messageCursor.getCount();
        for (int i = 0; i < count; i++) {
            messageCursor.moveToPosition(i);
            // buildPreview reads whichever row the cursor was just moved to, so the move must come
            // first.
            LinkPreviewItem item = buildPreview(messageCursor, metadataByTimestamp);
            // A null item is skipped without touching the set of seen keys; add returning false
            // marks a duplicate key.
            if (item != null && hashSet.add(item.getRef().getKey())) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    public final long getTimestamp(ChatHistoryResponse.OutMessage outMessage) {
        return outMessage.serverMessage.serverMessageInfo.timestamp;
    }

    public final LinkPreviewItem buildPreview(MessageCursor cursor, Map<Long, MediaMessageListData.Metadata> metadataByTimestamp) {
        // The remote id is the timestamp key that matches the map keys built in mapCursor.
        Long timestamp = cursor.getRemoteId();
        if (timestamp != null) {
            long longValue = timestamp.longValue();
            MediaMessageListData.Metadata metadata = (MediaMessageListData.Metadata) metadataByTimestamp.get(Long.valueOf(longValue));
            if (metadata == null) {
                AssertReporter reporter = AssertReporter.INSTANCE;
                if (!Assertions.isSuppressed()) {
                    Assertions.fail("No metadata for historyId");
                }
                return null;
            }
            AssertReporter reporter2 = AssertReporter.INSTANCE;
            Collection<String> links = (Collection) metadata.getLinks();
            // XOR with true negates, so hasLinks is true only for a non-null, non-empty
            // collection.
            boolean hasLinks = (links == null || links.isEmpty()) ^ true;
            if (!Assertions.isSuppressed() && !hasLinks) {
                Assertions.fail("No links in metadata");
            }
            // The row is skipped here whether or not the assertion above reported.
            Collection<String> linksToCheck = (Collection) metadata.getLinks();
            if (linksToCheck == null || linksToCheck.isEmpty()) {
                return null;
            }
            MessageReference messageRef = MessageReference.Companion.fromTimestamp(longValue);
            MessageReference errorData = readMessageRef(cursor);
            List<String> linkList = (List<String>) metadata.getLinks();
            String authorName = resolveAuthorName(cursor.getAuthor());
            // The item stores the inverse of the cursor's flag.
            boolean flagNotSet = !cursor.isFlagOneSet();
            String url = (metadata.getPreview() == null) ? null : metadata.getPreview().getUrl();
            // With no preview URL, the first link is used; the links were checked non-empty above,
            // so a first element exists.
            if (url == null) {
                url = ListElements.first(metadata.getLinks());
            }
            String favicon = (metadata.getPreview() == null) ? null : metadata.getPreview().getFavicon();
            String imageUrl = (metadata.getPreview() == null) ? null : metadata.getPreview().getImageUrl();
            String title = (metadata.getPreview() == null) ? null : metadata.getPreview().getTitle();
            String description = (metadata.getPreview() == null) ? null : metadata.getPreview().getDescription();
            Integer width = (metadata.getPreview() == null) ? null : metadata.getPreview().getWidth();
            LinkPreviewItem.Preview preview = new LinkPreviewItem.Preview(url, favicon, imageUrl, title, description, width, (metadata.getPreview() == null) ? null : metadata.getPreview().getHeight());
            return new LinkPreviewItem(messageRef, linkList, flagNotSet, authorName, errorData, preview);
        }
        // Reached only when the row has no remote id.
        AssertReporter reporter3 = AssertReporter.INSTANCE;
        if (!Assertions.isSuppressed()) {
            Assertions.fail("Illegal message timestamp");
        }
        return null;
    }
}
