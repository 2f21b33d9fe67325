package unnamed

/**
 * The upload side of the method diary: what is not uploaded yet and the record of each upload
 * (diary_upload). A method row belongs to the upload whose id it carries.
 */
interface DiaryUploadDao {
    /** The latest upload, or null when nothing was ever uploaded. */
    fun getLastUpload(): DiaryUploadEntity?

    /** The methods no upload has taken yet, oldest first. */
    fun getMethodsNotUploaded(): List<DiaryMethodEntity>

    /** The arguments of the methods no upload has taken yet, in the order they were recorded. */
    fun getArgumentsNotUploaded(): List<DiaryArgumentEntity>

    /**
     * Stores the upload and marks as its own every method not uploaded yet up to [lastMethodId]
     * (the last one the upload took), in one transaction; answers the id of the upload.
     */
    fun insertUpload(upload: DiaryUploadEntity, lastMethodId: Long): Long
}
