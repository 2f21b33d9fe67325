/*
 * Error observer that switches an ImageView to the error icon, centred, when an ApiError matches
 * the configured code and ChatChecks reports the icon as enabled for the given ChatStorage.
 */
package unnamed;

import android.widget.ImageView;

public final class ErrorIconBinder extends BaseErrorObserver {
    public final ImageView errorIconView;
    /**
     * Not null-checked, unlike the other two arguments, so a null reaches ErrorCodes.matches as
     * given.
     */
    public final Integer errorCode;
    public final ChatStorage experimentConfig;

    public ErrorIconBinder(ImageView errorIconView, Integer errorCode, ChatStorage experimentConfig) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorIconView, "errorIconView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.errorIconView = errorIconView;
        this.errorCode = errorCode;
        this.experimentConfig = experimentConfig;
    }

    @Override
    public void onError(ApiError error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // Because && short-circuits, ChatChecks is consulted only after a match. When there is no
        // match the view is left as it was, and nothing here clears the icon once it is set.
        if(ErrorCodes.matches(error, this.errorCode) && ChatChecks.isErrorIconEnabled(this.experimentConfig)) {
            this.errorIconView.setScaleType(ImageView.ScaleType.CENTER);
            this.errorIconView.setImageResource(Flags.imageErrorIcon);
        }
    }
}
