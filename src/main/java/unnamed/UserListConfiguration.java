/*
 * Holds settings for a user list: a ListMode, two flags, a bottom padding, optional user and group
 * popup menus and a view type offset. The main constructor rejects a null mode. Unless assertions
 * are disabled, it also fails when a user menu comes with any mode other than Menu. The mask
 * constructor and the no-argument constructor fill in defaults, and hashCode and toString are
 * built from all seven fields.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable settings for a user list. Two instances are equal only when all seven fields match,
 * with the two menus compared through Intrinsics.areEqual.
 */
public final class UserListConfiguration {
   /**
    * Never null once constructed, because the main constructor checks it.
    */
   public final ListMode mode;
   public final boolean userWorkflowEnabled;
   public final int bottomPadding;
   /**
    * May be null; a non-null value passes the constructor's assertion only when mode is Menu.
    */
   public final MessagePopupMenu userMenuBuilder;
   /**
    * May be null, and unlike the user menu it is not checked against the mode.
    */
   public final MessagePopupMenu groupMenuBuilder;
   public final int itemViewTypeOffset;
   public final boolean searchBusinessUnits;

   public UserListConfiguration(ListMode mode, boolean userWorkflowEnabled, int bottomPadding, MessagePopupMenu userMenuBuilder, MessagePopupMenu groupMenuBuilder, int itemViewTypeOffset, boolean searchBusinessUnits) {
      super();
      Intrinsics.checkNotNullParameter(mode, "mode");
      this.mode = mode;
      this.userWorkflowEnabled = userWorkflowEnabled;
      this.bottomPadding = bottomPadding;
      this.userMenuBuilder = userMenuBuilder;
      this.groupMenuBuilder = groupMenuBuilder;
      this.itemViewTypeOffset = itemViewTypeOffset;
      this.searchBusinessUnits = searchBusinessUnits;
      MentionsLog log = MentionsLog.INSTANCE;
      boolean menuOutsideMenuMode;
      // For example, mode Selectable with a user menu sets the flag, while mode Menu with a menu,
      // or any mode with no user menu, leaves it false.
      if (mode != ListMode.Menu && userMenuBuilder != null) {
         menuOutsideMenuMode = true;
      } else {
         menuOutsideMenuMode = false;
      }

      // The failure is reached only while assertions are enabled; with them disabled the same
      // configuration is built anyway.
      if (!Assertions.isDisabled() && menuOutsideMenuMode) {
         Assertions.fail("selectable list with menu not supported");
      }

   }

   public ListMode getMode() {
      return this.mode;
   }

   public boolean isUserWorkflowEnabled() {
      return this.userWorkflowEnabled;
   }

   public int getBottomPadding() {
      return this.bottomPadding;
   }

   public MessagePopupMenu getUserMenuBuilder() {
      return this.userMenuBuilder;
   }

   public MessagePopupMenu getGroupMenuBuilder() {
      return this.groupMenuBuilder;
   }

   public int getItemViewTypeOffset() {
      return this.itemViewTypeOffset;
   }

   public boolean getSearchBusinessUnits() {
      return this.searchBusinessUnits;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public UserListConfiguration(ListMode mode, boolean userWorkflowEnabled, int bottomPadding, MessagePopupMenu userMenuBuilder, MessagePopupMenu groupMenuBuilder, int itemViewTypeOffset, boolean searchBusinessUnits, int mask, DefaultConstructorMarker marker) {
      // For example, mask 6 sets bits 2 and 4, so userWorkflowEnabled becomes false and
      // bottomPadding 0, while every other argument is kept. The last test is written inverted but
      // has the same effect.
      this((mask & 1) != 0 ? ListMode.Default : mode,
         (mask & 2) != 0 ? false : userWorkflowEnabled,
         (mask & 4) != 0 ? 0 : bottomPadding,
         (mask & 8) != 0 ? null : userMenuBuilder,
         (mask & 16) != 0 ? null : groupMenuBuilder,
         (mask & 32) != 0 ? 0 : itemViewTypeOffset,
         (mask & 64) == 0 ? searchBusinessUnits : false);
   }

   public UserListConfiguration() {
      // Mask 127 sets all seven bits, so every argument is replaced: mode Default, both flags
      // false, padding and offset 0, no menus. The null mode passed here never reaches the null
      // check.
      this((ListMode)null, false, 0, (MessagePopupMenu)null, (MessagePopupMenu)null, 0, false, 127, (DefaultConstructorMarker)null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserListConfiguration)) {
         return false;
      } else {
         UserListConfiguration that = (UserListConfiguration)other;
         // Identity comparison is enough here because each ListMode value is a single enum
         // constant.
         if (this.mode != that.mode) {
            return false;
         } else if (this.userWorkflowEnabled != that.userWorkflowEnabled) {
            return false;
         } else if (this.bottomPadding != that.bottomPadding) {
            return false;
         } else if (!Intrinsics.areEqual(this.userMenuBuilder, that.userMenuBuilder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.groupMenuBuilder, that.groupMenuBuilder)) {
            return false;
         } else if (this.itemViewTypeOffset != that.itemViewTypeOffset) {
            return false;
         } else {
            return this.searchBusinessUnits == that.searchBusinessUnits;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields in the same order as equals with a multiplier of 31, counting a
      // boolean as 1 or 0 and a missing menu as 0, so configurations that are equal also hash
      // alike.
      int result = this.mode.hashCode() * 31;
      int workflow = this.userWorkflowEnabled ? 1 : 0;
      result = ((result + workflow) * 31 + Integer.hashCode(this.bottomPadding)) * 31;
      MessagePopupMenu userMenu = this.userMenuBuilder;
      result = (result + (userMenu == null ? 0 : userMenu.hashCode())) * 31;
      MessagePopupMenu groupMenu = this.groupMenuBuilder;
      result = ((result + (groupMenu != null ? groupMenu.hashCode() : 0)) * 31 + Integer.hashCode(this.itemViewTypeOffset)) * 31;
      int businessUnits = this.searchBusinessUnits ? 1 : 0;
      return result + businessUnits;
   }

   @Override
   public String toString() {
      ListMode mode = this.mode;
      boolean userWorkflowEnabled = this.userWorkflowEnabled;
      int bottomPadding = this.bottomPadding;
      MessagePopupMenu userMenuBuilder = this.userMenuBuilder;
      MessagePopupMenu groupMenuBuilder = this.groupMenuBuilder;
      int itemViewTypeOffset = this.itemViewTypeOffset;
      boolean searchBusinessUnits = this.searchBusinessUnits;
      StringBuilder builder = new StringBuilder();
      builder.append("UserListConfiguration(mode=");
      builder.append(mode);
      builder.append(", userWorkflowEnabled=");
      builder.append(userWorkflowEnabled);
      builder.append(", bottomPadding=");
      builder.append(bottomPadding);
      builder.append(", userMenuBuilder=");
      builder.append(userMenuBuilder);
      builder.append(", groupMenuBuilder=");
      builder.append(groupMenuBuilder);
      builder.append(", itemViewTypeOffset=");
      builder.append(itemViewTypeOffset);
      builder.append(", searchBusinessUnits=");
      builder.append(searchBusinessUnits);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Default and Menu go through the mask constructor with bit 0 set, so their enabled value is
    * false whatever the argument; Selectable and SelectableIndicator are built with enabled true.
    */
   public static enum ListMode {
      Default(false, 1, (DefaultConstructorMarker)null),
      Menu(false, 1, (DefaultConstructorMarker)null),
      Selectable(true),
      SelectableIndicator(true);

      public final boolean enabled;

      private ListMode(boolean enabled) {
         this.enabled = enabled;
      }

      // Bit 0 of mask selects the default value for enabled.
      ListMode(boolean enabled, int mask, DefaultConstructorMarker marker) {
         this((mask & 1) != 0 ? false : enabled);
      }

      public final boolean isEnabled() {
         return this.enabled;
      }

      /**
       * Returns a new array in declaration order on each call, so a caller can change it without
       * affecting any other caller.
       */
      public static final ListMode[] all() {
         return new ListMode[]{Default, Menu, Selectable, SelectableIndicator};
      }
   }
}
