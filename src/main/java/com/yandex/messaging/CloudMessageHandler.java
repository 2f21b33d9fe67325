/*
 * Holds the collaborators for handling cloud push messages: a logger, a push decrypter, coroutine
 * scopes, a profile holder and a Moshi instance, all passed to the constructor and rejected there
 * if null. DecryptedPushData describes a decrypted payload that Moshi can parse, with its single
 * "messenger" value read under the JsonString qualifier.
 */
package com.yandex.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.JsonString;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CloudMessageLogger;
import unnamed.CoroutineScopes;
import unnamed.ProfileHolder;
import unnamed.PushDecrypter;

public final class CloudMessageHandler {
   /**
    * Created once through the marker overload with null; the companion has no state or members
    * beyond its constructors.
    */
   public static final CloudMessageHandler.Companion Companion = new CloudMessageHandler.Companion(null);
   public final CloudMessageLogger cloudMessageLogger;
   public final CoroutineScopes coroutineScopes;
   public final Moshi moshi;
   public final PushDecrypter pushDecrypter;
   public final ProfileHolder profileHolder;

   /**
    * Each argument goes through checkNotNullParameter, which throws on null, before any field is
    * assigned, so a built handler never holds a null collaborator.
    */
   public CloudMessageHandler(CloudMessageLogger cloudMessageLogger, PushDecrypter pushDecrypter, CoroutineScopes coroutineScopes, ProfileHolder profileHolder, Moshi moshi) {
      Intrinsics.checkNotNullParameter(cloudMessageLogger, "cloudMessageLogger");
      Intrinsics.checkNotNullParameter(pushDecrypter, "pushDecrypter");
      Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
      Intrinsics.checkNotNullParameter(profileHolder, "profileHolder");
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.cloudMessageLogger = cloudMessageLogger;
      this.pushDecrypter = pushDecrypter;
      this.coroutineScopes = coroutineScopes;
      this.profileHolder = profileHolder;
      this.moshi = moshi;
   }

   /**
    * generateAdapter = true makes Moshi codegen produce an adapter class for this type, so the
    * moshi field can parse it without reflection.
    */
   @JsonClass(
      generateAdapter = true
   )
   public static final class DecryptedPushData {
      /**
       * Binds the JSON key "messenger" to this field, and the JsonString qualifier picks which
       * adapter reads its value.
       */
      @Json(
         name = "messenger"
      )
      @JsonString
      private final String messenger;

      public DecryptedPushData(String messenger) {
         // A null messenger is rejected here, so every instance carries a non-null value.
         Intrinsics.checkNotNullParameter(messenger, "messenger");
         this.messenger = messenger;
      }

      public final String getMessenger() {
         return this.messenger;
      }
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Only forwards to the no-argument constructor; the static initializer above uses it,
       * passing null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
