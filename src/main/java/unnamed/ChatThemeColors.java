/*
 * Supplies chat-screen colors by resolving theme attributes against a context wrapped in the chat
 * theme that the current configuration selects. The constructor builds that themed context once,
 * and every color getter reads an attribute from it through resolveColor.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ChatThemeColors extends ThemeColorsBase {

    public final ThemeDelegate themeDelegate;
    public final ContextThemeWrapper themedContext;

    public ChatThemeColors(Context context) {
        super();

        ConfigProvider configProvider = ConfigProvider.INSTANCE;
        Configuration configuration = configProvider.getConfiguration(context);
        themeDelegate = new ThemeDelegate(context, configuration.getTheme().getChatTheme());
        // Every attribute lookup below resolves against this wrapper, not the plain context, so it
        // must carry the delegate's theme resource.
        themedContext = new ContextThemeWrapper(context, themeDelegate.getThemeResId());
    }

    @Override
    public int getBackgroundColor() {
        // Background, accent and tint all resolve the same PRIMARY attribute, so changing that
        // attribute moves all three together.
        return resolveColor(ThemeAttrs.PRIMARY);
    }

    @Override
    public int getTextColor() {
        return resolveColor(ThemeAttrs.TEXT);
    }

    @Override
    public int getSecondaryColor() {
        return resolveColor(ThemeAttrs.SECONDARY);
    }

    @Override
    public int getAccentColor() {
        return resolveColor(ThemeAttrs.PRIMARY);
    }

    @Override
    public Integer getIconRes() {
        return IconRes.ICON;
    }

    @Override
    public int getTintColor() {
        return resolveColor(ThemeAttrs.PRIMARY);
    }

    @Override
    public Integer getStrokeColor() {
        Integer color;
        color = resolveColor(ThemeAttrs.STROKE);
        return color;
    }

    @Override
    public Integer getHintColor() {
        return resolveColor(ThemeAttrs.HINT);
    }

    @Override
    public Boolean isHighContrast() {
        return ThemeUtils.resolveBooleanAttr(themedContext, ThemeAttrs.HIGH_CONTRAST);
    }

    @Override
    public Boolean isDarkTheme() {
        // Fixed to false whatever theme the configuration selects.
        return Boolean.FALSE;
    }

    public final int resolveColor(int attrId) {
        // Nothing is cached: each call resolves the attribute again from the themed context.
        return ThemeUtils.resolveColorAttr(themedContext, attrId);
    }
}
