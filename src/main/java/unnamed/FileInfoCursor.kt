/*
 * Wraps a MediaStore cursor and reads each row by fixed column index, so the columns must follow
 * the order of FileInfoDataSource's PROJECTION (id, data, date added, size, media type, MIME type,
 * display name, width); readAll walks every row into a ChatListData and closes the cursor when
 * done.
 */
package unnamed

import android.database.Cursor
import android.provider.MediaStore
import java.io.Closeable

class FileInfoCursor(val cursor: Cursor) : Closeable{

    fun getDisplayName() = if(cursor.isNull(6)) null else cursor.getString(6)

    fun getPath(): String = cursor.getString(1)

    fun getId() = cursor.getLong(0)

    fun getSize(): String = cursor.getString(3)

    fun getDateAdded() = cursor.getInt(2)

    fun getWidth() = cursor.getLong(7)

    /**
     * A null MIME type gives false instead of throwing.
     */
    fun isImage() = cursor.getString(5)?.startsWith("image/") == true

    fun isVideo() = cursor.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    override fun close() {
        cursor.close()
    }

    fun readAll(): MutableList<ChatListData> {
        return cursor.use {
            val fileInfos = ArrayList<ChatListData>(cursor.count)
            // On an empty cursor, isAfterLast is already true here, so the loop is skipped and an
            // empty list is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val id = getId()
                val path = getPath()
                val dateAdded = getDateAdded()
                val size = getSize()
                val isVideo = isVideo()
                val isImage = isImage()
                val displayName = getDisplayName()
                val width = getWidth()


                fileInfos.add(
                    ChatListData(
                    
                        path, id, size, dateAdded, isVideo, isImage, displayName, width))
                cursor.moveToNext()
            }
            fileInfos
        }
    }
}
