/*
 * Loads avatar images and names for chat users and hands them to views or drawable callbacks.
 * Every request goes through getOrLoadImage, which keeps one ImageHolder per key: a weak-reference
 * map lets overlapping requests share a holder, and an LRU keeps recently requested holders
 * strongly reachable. Each holder is fed by an AvatarSource that subscribes to chat or user info
 * and delivers an AvatarInfo. Targets registered with a holder receive results through
 * applyPlaceholder and onImageLoaded and unregister on close. The constructor and every request
 * method assert that they run on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.yandex.messaging.internal.entities.UserInfo;
import com.yandex.messaging.internal.storage.ChatInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public class ImageLoader
{
    public final Context context;
    public final BrickProvider<GetUserInfoUseCase> userProvider;
    public final BrickProvider<PersonalInfoUseCase> chatProvider;
    public final ImageMemoryPolicy memoryPolicy;
    /**
     * Strong references to recently requested holders; without them, a holder held only by
     * weakRefCache could be collected and rebuilt on the next request.
     */
    public final LruCache2<String, ImageHolder> bitmapCache = new LruCache2(50);
    /**
     * Maps each key to a weak reference to its holder; entries are only overwritten, when a lookup
     * finds the referent cleared, and are never removed here.
     */
    public final HashMap<String, WeakReference<ImageHolder>> weakRefCache = new HashMap();

    public ImageLoader(Context context, BrickProvider<GetUserInfoUseCase> userProvider,
                       BrickProvider<PersonalInfoUseCase> chatProvider, ImageMemoryPolicy memoryPolicy) {
        MainThreadChecks.assertUiThread();
        this.context = context;
        this.userProvider = userProvider;
        this.chatProvider = chatProvider;
        this.memoryPolicy = memoryPolicy;
    }

    /**
     * Source for the empty key: it delivers the PersonalInfoUseCase chat info through deliverInfo.
     */
    public class PlaceholderSource implements AvatarSource {
        public PlaceholderSource() {
        }

        @Override
        public Subscription subscribe(DeliveryMode carrier, final AvatarConsumer target) {
            return ((PersonalInfoUseCase)ImageLoader.this.chatProvider.get()).subscribe(chat -> ImageLoader.this.deliverInfo(target, chat));
        }
    }

    public final class ViewImageTarget extends ImageHolder.Target implements Subscription {
        public ItemComparator view;
        public final int size;
        public final ImageHolder imageHolder;

        public ViewImageTarget(ImageHolder holder, int size, ItemComparator comp) {
            super(size);
            this.view = comp;
            // The size argument is a dimension resource id that is turned into pixels; 0 means no
            // size and gives 0 pixels, and the raw id goes to the superclass constructor.
            this.size = (size != 0) ? ImageLoader.this.context.getResources().getDimensionPixelSize(size) : 0;
            this.imageHolder = holder;
            // Registers with the holder; close removes it again, so each target stays attached
            // until it is closed.
            holder.addTarget(this);
        }

        @Override
        public void applyPlaceholder() {
            if (this.view != null) {
                this.view.onStateChanged(ProfileState.placeholder(this.size));
            }

        }

        @Override
        public void onImageLoaded(AvatarInfo info, AvatarImage image) {
            Assertions.assertNotNull(image);
            if (this.view != null) {
                Drawable drawable;
                // When the inherited sizeRes is 0, an empty 0×0 PlaceholderDrawable replaces the
                // image, and that drawable maps to AvatarKind.EMPTY; otherwise an IconAvatarImage
                // gives ICON and any other image gives PLACEHOLDER.
                if (this.sizeRes != 0) {
                    drawable = image.toDrawable(ImageLoader.this.context);
                } else {
                    drawable = new PlaceholderDrawable(0, 0);
                }

                AvatarKind style = drawable instanceof PlaceholderDrawable ? AvatarKind.EMPTY : (image instanceof IconAvatarImage ? AvatarKind.ICON : AvatarKind.PLACEHOLDER);
                this.view.onStateChanged(new ProfileState(info.name, (Drawable)drawable, style));
            }
        }

        @Override
        public void close() {
            // The view is cleared before unregistering, so any late callback becomes a no-op.
            this.view = null;
            this.imageHolder.removeTarget(this);
        }
    }

    /**
     * Source for a user key: it first listens to the personal chat info and delivers it if that
     * chat's id equals the user id; otherwise it drops the chat subscription and switches to
     * observing the user's own info.
     */
    public class UserAvatarSource implements AvatarSource {
        public final String userId;
        public Subscription chatSubscription = null;
        public Subscription userSubscription = null;

        public UserAvatarSource(String userId) {
            this.userId = userId;
        }

        public static void deliverUserInfo(AvatarConsumer target, UserInfo info) {
            target.accept(DeliveryMode.defaultMode(), new AvatarInfo(info.getDisplayName(), info.getId(), info.getAlias()));
        }

        private void onChatMessage(AvatarConsumer target, ChatInfo chat) {
            if (chat.getId().equals(this.userId)) {
                ImageLoader.this.deliverInfo(target, chat);
            } else {
                // The null check covers a chat update that arrives during subscribe, before
                // chatSubscription has been stored.
                if (this.chatSubscription != null) {
                    this.chatSubscription.close();
                    this.chatSubscription = null;
                }
                this.userSubscription = ((GetUserInfoUseCase)ImageLoader.this.userProvider.get()).observeUserInfo(this.userId, true, info -> deliverUserInfo(target, info));
            }

        }

        @Override
        public Subscription subscribe(DeliveryMode carrier, AvatarConsumer target) {
            this.chatSubscription = ((PersonalInfoUseCase)ImageLoader.this.chatProvider.get()).subscribe(chat -> this.onChatMessage(target, chat));
            // If the first chat update came synchronously inside subscribe and already switched to
            // user info, onChatMessage could not close the chat subscription because it was not
            // yet stored, so it is closed here.
            if (this.userSubscription != null) {
                this.chatSubscription.close();
                this.chatSubscription = null;
            }

            // The returned handle closes whichever of the two subscriptions exist.
            return () -> UserAvatarSource.this.cancelSubscriptions();
        }

        /**
         * Clears both fields after closing, so a second call does nothing.
         */
        private void cancelSubscriptions() {
            if (this.chatSubscription != null) {
                this.chatSubscription.close();
            }
            if (this.userSubscription != null) {
                this.userSubscription.close();
            }
            this.userSubscription = null;
            this.chatSubscription = null;
        }
    }

    public final class ImageTarget extends ImageHolder.Target implements DrawableRequest {
        public DrawableCallback callback;
        public final ImageHolder imageHolder;
        public final int size;
        public Drawable drawable;
        public String name;

        public ImageTarget(ImageHolder holder, int size, DrawableCallback callback) {
            super(size);
            // The callback is set only after addTarget, so a result the holder reports during
            // registration is stored in drawable and name without invoking the callback.
            this.callback = null;
            this.size = size != 0 ? ImageLoader.this.context.getResources().getDimensionPixelSize(size) : 0;
            this.imageHolder = holder;
            holder.addTarget(this);
            this.callback = callback;
        }

        @Override
        public Drawable getDrawable() {
            Drawable drawable = this.drawable;
            // Throws NullPointerException until a placeholder or image has been applied; getName
            // behaves the same way.
            Objects.requireNonNull(drawable);
            return drawable;
        }

        @Override
        public void applyPlaceholder() {
            // A placeholder has an empty name and a square drawable of the pixel size, 0×0 when no
            // size was requested.
            this.name = "";
            this.drawable = new PlaceholderDrawable(this.size, this.size);
            if (this.callback != null) {
                this.callback.onDrawable(this.getDrawable(), this.getName());
            }

        }

        @Override
        public void onImageLoaded(AvatarInfo info,  AvatarImage image) {
            Assertions.assertNotNull(image);
            this.name = info.name;
            // With sizeRes 0 only the name is updated, and any earlier drawable is kept.
            if (this.sizeRes != 0) {
                this.drawable = image.toDrawable(ImageLoader.this.context);
            }

            if (this.callback != null) {
                this.callback.onDrawable(this.getDrawable(), this.getName());
            }

        }

        @Override
        public void close() {
            this.imageHolder.removeTarget(this);
            this.callback = null;
        }

        @Override
        public String getName() {
            String name = this.name;
            Objects.requireNonNull(name);
            return name;
        }
    }

    public final ImageHolder getOrLoadImage(String key) {
        MainThreadChecks.assertUiThread();
        // A holder is reused only while its weak reference is alive; otherwise a new one is built
        // with a source chosen by key.
        WeakReference<ImageHolder> reference = (WeakReference)this.weakRefCache.get(key);
        ImageHolder imageHolder = reference != null ? (ImageHolder)reference.get() : null;
        if (imageHolder == null) {
            // The empty key selects the personal-chat source; any other key is treated as a user
            // id.
            AvatarSource source = "".equals(key) ? new PlaceholderSource() : new UserAvatarSource(key);
            imageHolder = new ImageHolder(this.context, (AvatarSource)source, this.memoryPolicy);
            this.weakRefCache.put(key, new WeakReference(imageHolder));
        }

        // Put again on every request, reuse included, so the LRU's recency follows the latest
        // request and the holder stays strongly held.
        this.bitmapCache.put(key, imageHolder);
        return imageHolder;
    }


    public final void deliverInfo(AvatarConsumer target, ChatInfo chat) {
        // An empty registration status replaces the display name with a localized placeholder
        // name.
        String name = "".equals(chat.getRegistrationStatus()) ? this.context.getString(StringIds.placeholderUserName) : chat.getDisplayName();
        target.accept(DeliveryMode.defaultMode(), new AvatarInfo(name, chat.getId(), chat.getAlias()));
    }

    public DrawableRequest createDrawableRequest(String key, int size, DrawableCallback callback) {
        MainThreadChecks.assertUiThread();
        // Allows size 0 or one of four avatar size resources; the view requests below also allow
        // the tiny size.
        Assertions.assertTrue(size == 0 || size == ChatSubscriptionMode.avatarSizeSmall || size == ChatSubscriptionMode.avatarSizeMedium || size == ChatSubscriptionMode.avatarSizeLarge || size == ChatSubscriptionMode.avatarSizeXLarge);
        ImageHolder imageHolder = this.getOrLoadImage(key);
        return new ImageTarget(imageHolder, size, callback);
    }

    public Subscription createEmptyViewRequest(int size, ItemComparator view) {
        MainThreadChecks.assertUiThread();
        Assertions.assertTrue(size == 0 || size == ChatSubscriptionMode.avatarSizeTiny || size == ChatSubscriptionMode.avatarSizeSmall || size == ChatSubscriptionMode.avatarSizeMedium || size == ChatSubscriptionMode.avatarSizeLarge || size == ChatSubscriptionMode.avatarSizeXLarge);
        // Always uses the empty key, so the target shows the personal-chat info from
        // PlaceholderSource.
        ImageHolder imageHolder = this.getOrLoadImage("");
        return new ViewImageTarget(imageHolder, size, view);
    }

    public Subscription createViewRequest(String key, int size,  ItemComparator view) {
        MainThreadChecks.assertUiThread();
        Assertions.assertTrue(size == 0 || size == ChatSubscriptionMode.avatarSizeTiny || size == ChatSubscriptionMode.avatarSizeSmall || size == ChatSubscriptionMode.avatarSizeMedium || size == ChatSubscriptionMode.avatarSizeLarge || size == ChatSubscriptionMode.avatarSizeXLarge);
        ImageHolder imageHolder = this.getOrLoadImage(key);
        return new ViewImageTarget(imageHolder, size, view);
    }
}
