/*
 * Dagger factory that builds a StickerPreview from a Context, an ImageManager and an EmojiLoader.
 * get resolves all three javax.inject providers on every call and hands them to newInstance, which
 * calls the constructor, so each get returns a new StickerPreview. create and the constructor only
 * store the providers.
 */
package unnamed;

import android.content.Context;

import com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader;
import com.yandex.messaging.internal.view.stickers.StickerPreview;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StickersViewFactory implements Factory<StickerPreview> {

    /**
     * Held as providers so that each dependency is fetched only when get is called.
     */
    public final Provider<Context> contextProvider;
    public final Provider<ImageManager> imageManagerProvider;
    public final Provider<EmojiLoader> emojiLoaderProvider;

    public StickersViewFactory(
            Provider<Context> contextProvider,
            Provider<ImageManager> imageManagerProvider,
            Provider<EmojiLoader> emojiLoaderProvider
    ) {
        this.contextProvider = contextProvider;
        this.imageManagerProvider = imageManagerProvider;
        this.emojiLoaderProvider = emojiLoaderProvider;
    }

    public static StickersViewFactory create(
            Provider<Context> contextProvider,
            Provider<ImageManager> imageManagerProvider,
            Provider<EmojiLoader> emojiLoaderProvider
    ) {
        return new StickersViewFactory(
                contextProvider,
                imageManagerProvider,
                emojiLoaderProvider
        );
    }

    /**
     * Lets callers that already hold the three dependencies build a preview without going through
     * providers.
     */
    public static StickerPreview newInstance(
            Context context,
            ImageManager imageManager,
            EmojiLoader emojiLoader
    ) {
        return new StickerPreview(
                context,
                imageManager,
                emojiLoader
        );
    }

	@Override
	public StickerPreview get() {
		// The three provider values go in the constructor's order: context, image manager, emoji
		// loader.
		return newInstance(
				contextProvider.get(),
				imageManagerProvider.get(),
				emojiLoaderProvider.get()
		);
	}
}
