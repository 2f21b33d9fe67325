/*
 * Reads an image editor's launch options, letting a saved-state Bundle take priority over the
 * original arguments Bundle. Each static method hands its inputs to the single shared reader and
 * returns that reader's answer unchanged. For the boolean flags, a non-null savedState is the only
 * source that is consulted, and several flags are stored under different keys in the two bundles.
 * Image info is the exception: it falls back to the arguments when saved state lacks it. Host
 * specs and analytics objects are built fresh on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class EditArgs {

    /**
     * ArgsReader has no fields, so one instance serves every static call; it is built through the
     * marker constructor, which just delegates to the no-arg one.
     */
    public static final ArgsReader reader = new ArgsReader(null);

    public static final boolean usesAdvancedCrop(Bundle args, Bundle savedState) {
        return reader.usesAdvancedCrop(args, savedState);
    }

    public static final AttachmentsHostSpec createHostSpec(Context context) {
        return reader.createHostSpec(context);
    }

    public static final boolean usesExternalUi(Bundle args, Bundle savedState) {
        return reader.usesExternalUi(args, savedState);
    }

    public static final boolean isFromCamera(Bundle args, Bundle savedState) {
        return reader.isFromCamera(args, savedState);
    }

    public static final ImageInfo3 getImageInfo(Bundle args, Bundle savedState) {
        return reader.getImageInfo(args, savedState);
    }

    public static final boolean isInEditMode(Bundle args, Bundle savedState) {
        return reader.isInEditMode(args, savedState);
    }

    public static final EditorAnalytics createMetrica(Context context, Bundle args) {
        return reader.createMetrica(context, args);
    }

    public static final boolean isMultiple(Bundle args, Bundle savedState) {
        return reader.isMultiple(args, savedState);
    }

    public static final boolean isStoredInCacheFile(Bundle args, Bundle savedState) {
        return reader.isStoredInCacheFile(args, savedState);
    }

    public static final AttachmentState getHostInfo(AttachmentsHostSpec attachmentsHostSpec) {
        return reader.getHostInfo(attachmentsHostSpec);
    }

    public static final class ArgsReader {
        public ArgsReader() {}

        public final boolean usesAdvancedCrop(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            // Once savedState is non-null, args is never read, even if the key is absent;
            // getBoolean then yields false. The two bundles use different keys for this flag.
            return savedState != null ? savedState.getBoolean("attach_use_advanced_crop") : args.getBoolean("arg_using_advanced_crop");
        }

        public final AttachmentsHostSpec createHostSpec(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            return AttachmentsHostSpec.fromContext(context);
        }

        public final boolean usesExternalUi(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            // Same key in both bundles, but args is still ignored whenever savedState is non-null.
            return savedState != null ? savedState.getBoolean("use_external_ui") : args.getBoolean("use_external_ui");
        }

        public final boolean isFromCamera(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            // Saved state uses "is_from_camera", while args uses "arg_from_camera".
            return savedState != null ? savedState.getBoolean("is_from_camera") : args.getBoolean("arg_from_camera");
        }

        public final ImageInfo3 getImageInfo(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            // Unlike the flags, a non-null savedState without "current_file_info" does not end the
            // lookup. For example, a restored bundle missing that entry falls through to the
            // "image_info" entry in args.
            ImageInfo3 imageInfo = savedState == null ? null :
                    (ImageInfo3) savedState.getParcelable("current_file_info");
            if (imageInfo == null) {
                Parcelable argsImageInfo = args.getParcelable("image_info");
                // When saved state has no image info, args must carry "image_info", otherwise this
                // check throws.
                Intrinsics.checkNotNull(argsImageInfo);
                imageInfo = (ImageInfo3) argsImageInfo;
            }

            // This can no longer fail, since both branches above produce a non-null value.
            Intrinsics.checkNotNullExpressionValue(imageInfo, "savedState?.let { it.get…Builder.ARG_IMAGE_INFO)!!");
            return imageInfo;
        }

        public final boolean isInEditMode(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            return savedState != null ? savedState.getBoolean("in_edit_mode") : args.getBoolean("in_edit_mode");
        }

        public final EditorAnalytics createMetrica(Context context, Bundle args) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(args, "args");

            EditorAnalytics metrica = new EditorAnalytics(context);
            // A missing key defaults to false, so the reporter stays attached unless the caller
            // explicitly sets "disable_metrica" to true.
            if (args.getBoolean("disable_metrica", false)) {
                metrica.detachReporter();
            }
            return metrica;
        }

        public final boolean isMultiple(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            // Saved state uses "is_multiple", while args uses "arg_multiple".
            return savedState != null ? savedState.getBoolean("is_multiple") : args.getBoolean("arg_multiple");
        }

        public final boolean isStoredInCacheFile(Bundle args, Bundle savedState) {
            Intrinsics.checkNotNullParameter(args, "args");

            return savedState != null ? savedState.getBoolean("store_in_cache_file") : args.getBoolean("store_in_cache_file");
        }

        public final AttachmentState getHostInfo(AttachmentsHostSpec attachmentsHostSpec) {
            Intrinsics.checkNotNullParameter(attachmentsHostSpec, "attachmentsHostSpec");

            AttachmentState attachments = attachmentsHostSpec.getAttachmentState();
            // A host without attachment state gets a new empty AttachmentState, so this method
            // never returns null. The new instance is only returned and is not set on the spec.
            if (attachments == null) {
                attachments = new AttachmentState();
            }
            return attachments;
        }

        /**
         * The marker argument is ignored, and this constructor produces the same reader as the
         * no-arg one.
         */
        public ArgsReader(DefaultConstructorMarker marker) {
            this();
        }
    }
}
