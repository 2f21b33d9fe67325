package unnamed

/**
 * The permission requester a screen hands its graph (ImageViewerActivity's permissionDelegate): the
 * messenger's permission manager, [Dependencies], under the name the image viewer gives it.
 */
typealias PermissionRequesterDelegate = Dependencies
