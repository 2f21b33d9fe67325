package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The action of ChatActionDispatcher.showNameApprovalBanner, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class ShowNameApprovalBannerAction implements ActionsHolder.Action {
    public final CacheStorage cacheStorage;

    public ShowNameApprovalBannerAction(CacheStorage cacheStorage) {
        this.cacheStorage = cacheStorage;
    }
}
