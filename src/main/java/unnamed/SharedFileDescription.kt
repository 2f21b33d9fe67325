package unnamed

/** A file of another chat shared into this one: [fileDescription] as it is there, under its id here. */
class SharedFileDescription(fileDescription: UploadedFile.Info, newFileId: String) :
    UploadedFile(newFileId, UploadedFile.Info(newFileId, fileDescription.name, fileDescription.size, false))
