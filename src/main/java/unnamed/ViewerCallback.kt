package unnamed

/** What the image viewer's host is told (ImageViewerComponent.Builder.setCallback); the viewer's actions end its activity with a result. */
interface ViewerCallback
