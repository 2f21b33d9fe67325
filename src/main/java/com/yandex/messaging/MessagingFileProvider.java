/*
 * Shares app files with other apps as content URIs through androidx FileProvider, using an
 * authority built from the app's package name. The static createUri forwards to the Companion,
 * which builds the authority and passes it to FileProvider.getUriForFile with the file.
 */
package com.yandex.messaging;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessagingFileProvider extends FileProvider {
   public static final MessagingFileProvider.Companion Companion = new MessagingFileProvider.Companion(null);

   /** Companion.createUri, as Kotlin callers call it on the class (@JvmStatic). */
   public static Uri createUri(Context context, File file) {
      return Companion.createUri(context, file);
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * The authority must match the one this provider is declared with in the manifest, or
       * getUriForFile fails.
       */
      public final String authority(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         StringBuilder builder = new StringBuilder();
         builder.append(context.getPackageName());
         // For example, package "com.example.app" gives the authority
         // "com.example.app.messaging.fileprovider".
         builder.append(".messaging.fileprovider");
         return builder.toString();
      }

      public final Uri createUri(Context context, File file) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(file, "file");
         // getUriForFile throws IllegalArgumentException when the file lies outside the paths
         // configured for this provider.
         Uri uri = FileProvider.getUriForFile(context, this.authority(context), file);
         Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, authority(context), file)");
         return uri;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
