/*
 * Decides whether a banner may be shown, from a seen flag read once from SharedPreferences when
 * the tracker is built plus in-memory flags for dismissal, chat activity and profile removal. The
 * constructor loads the stored flag and registers a profile-removed listener. That listener sets
 * profileRemoved and cancels the tracker's coroutine scope. canShowBanner checks profileRemoved
 * first and then isBannerAllowed, which applies the organization rule and records chat activity.
 * scheduleMarkSeen persists the seen flag on the logic looper, while markDismissed only changes
 * memory.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.PersonalUserData;
import com.yandex.messaging.internal.storage.ChatInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class BannerSeenTracker {
  public static final Companion Companion = new Companion(null);

  public final Looper logicLooper;

  public final CoroutineScope scope;

  public final ChatStorage experimentConfig;

  public final SharedPreferences preferences;

  /**
   * Sticky: once any chat passed to isBannerAllowed is active, this stays true for the tracker's
   * lifetime.
   */
  public boolean chatWasActive;

  public boolean profileRemoved;

  public boolean dismissed;

  public boolean userSeenBanner;

  public BannerSeenTracker(ProfileRemovedDispatcher profileRemovedDispatcher, CoroutineScopes coroutineScopes, ChatStorage experimentConfig, SharedPreferences preferences, Looper looper) {
    Intrinsics.checkNotNullParameter(profileRemovedDispatcher, "profileRemovedDispatcher");
    Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
    Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
    Intrinsics.checkNotNullParameter(preferences, "preferences");
    Intrinsics.checkNotNullParameter(looper, "logicLooper");
    this.experimentConfig = experimentConfig;
    this.preferences = preferences;
    this.logicLooper = looper;
    this.scope = coroutineScopes.createScope(true);
    // Read only here, defaulting to false when the key is absent; later writes by markBannerSeen
    // do not update this field.
    this.userSeenBanner = preferences.getBoolean("key_user_seen_banner_or_itself", false);
    // The listener routes to the static onProfileRemoved, so removal both blocks the banner and
    // stops work launched in scope.
    profileRemovedDispatcher.register(new ProfileRemovedDispatcher.Listener() {
      @Override
      public void onProfileRemoved() {
        BannerSeenTracker.onProfileRemoved(BannerSeenTracker.this);
      }
    });
  }

  public static final void markBannerSeen(BannerSeenTracker bannerSeenTracker) {
    Intrinsics.checkNotNullParameter(bannerSeenTracker, "bannerSeenTracker");
    // apply() writes the preference asynchronously and leaves userSeenBanner as it was, so this
    // tracker's answers change only after a new tracker reads the key.
    bannerSeenTracker.preferences.edit().putBoolean("key_user_seen_banner_or_itself", true).apply();
  }

  public static final void onProfileRemoved(BannerSeenTracker bannerSeenTracker) {
    Intrinsics.checkNotNullParameter(bannerSeenTracker, "bannerSeenTracker");
    bannerSeenTracker.profileRemoved = true;
    // Cancelling the scope's job stops coroutines running in it; with profileRemoved set,
    // canShowBanner returns false from now on.
    JobKt.cancel(bannerSeenTracker.scope.getCoroutineContext(), null);
  }

  public final boolean isBannerAllowed(Long organizationId, ChatInfo chatInfo) {
    long defaultOrganizationId = PersonalUserData.Organization.DEFAULT_ORGANIZATION_ID;
    // Example: with personal-only mode on, a null id or any id other than the default returns
    // false here, before chatWasActive can be updated.
    if ((organizationId == null || organizationId.longValue() != defaultOrganizationId) && ChatChecks.isPersonalOrganizationOnly(this.experimentConfig)) {
      return false;
    }
    this.chatWasActive = this.chatWasActive || (chatInfo != null && chatInfo.isActiveChat());
    // All three must agree, e.g. an active chat still yields false once the user has dismissed the
    // banner.
    return !this.userSeenBanner && !this.dismissed && this.chatWasActive;
  }

  public final boolean canShowBanner(Long organizationId, ChatInfo chatInfo) {
    // Short-circuits, so after profile removal isBannerAllowed is not called and chatWasActive no
    // longer changes.
    return !this.profileRemoved && isBannerAllowed(organizationId, chatInfo);
  }

  public final void scheduleMarkSeen() {
    // A new Handler is built on each call; the write runs later on logicLooper, not on the
    // caller's thread.
    new Handler(this.logicLooper).post(() -> markBannerSeen(BannerSeenTracker.this));
  }

  public final void markDismissed() {
    // Kept only in memory, so a new tracker instance starts undismissed.
    this.dismissed = true;
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
