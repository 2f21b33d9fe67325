/*
 * View brick for a poll's recent voters. It shows either a row of voter avatars or, when voters
 * are hidden, a tinted title and background, and in both cases a vote-count line. setVotersData
 * stores a PollVotersState in an observable property. Each assignment clears firstBind and, while
 * the brick is attached, calls renderState; onStart renders again once state exists. Avatar images
 * come from ImageLoader subscriptions kept in voterBricks, and each subscription fills one slot
 * through VoterBindCallback. The subscriptions are closed on onStop and before each new set of
 * avatars is requested.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.yandex.messaging.internal.entities.message.ReducedUserInfo;

import java.util.ArrayList;

public final class PollRecentVotersBrick extends BaseBrick<PollRecentVotersViewHolder>
{
  /**
   * Property metadata for the vm delegate; getState and setState pass delegates[0] to
   * votersDelegate.
   */
  public static final KProperty<Object>[] delegates = new KProperty[] { Reflection.mutableProperty1(new MutablePropertyReference1Impl(PollRecentVotersBrick.class, "vm", "getVm()Lcom/yandex/messaging/internal/view/timeline/poll/PollRecentVotersBrick$ViewModel;", 0)) };
  public final Activity activity;
  public final int defaultColor;
  public final Drawable defaultBackground;
  public final PollRecentVotersViewHolder ui;
  public final ImageLoader imageLoader;
  public final int highlightColor;
  public final Drawable highlightBackground;
  /**
   * Open avatar-load subscriptions, one for each shown voter in array order; clearAvatars closes
   * them and empties the list.
   */
  public final ArrayList<Subscription> voterBricks;
  /**
   * Stays true until the state property is first assigned; while it is true, onStart skips
   * rendering.
   */
  public boolean firstBind;
  public final ReadWriteProperty votersDelegate;
  
  public PollRecentVotersBrick(PollRecentVotersViewHolder ui, Activity activity, ImageLoader displayUserObservable)
  {
    super();
    Intrinsics.checkNotNullParameter(ui, "ui");
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(displayUserObservable, "displayUserObservable");
    this.ui = ui;
    this.activity = activity;
    imageLoader = displayUserObservable;
    highlightColor = ColorResolver.resolveColor(activity, ThemeAttr.highlightTextColor);
    defaultColor = ColorResolver.resolveColor(activity, ThemeAttr.defaultTextColor);
    highlightBackground = DrawableResolver.getDrawable(activity, Flags.pollHighlightBackground);
    defaultBackground = DrawableResolver.getDrawable(activity, Flags.pollDefaultBackground);
    voterBricks = new ArrayList<>();
    firstBind = true;
    // Starts as null. afterChange clears firstBind and renders right away only when the brick is
    // attached; otherwise onStart renders later.
    votersDelegate = new ObservableProperty((Object)null)
      {
        @Override
        public void afterChange(KProperty property, Object oldValue, Object newValue)
        {
          Intrinsics.checkNotNullParameter(property, "property");
          firstBind = false;
          if (isAttached()) {
            renderState();
          }
        }
      };
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Renders only after state has been set at least once, because before that there is nothing to
    // show.
    if (!firstBind) {
      renderState();
    }
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    // Closes avatar subscriptions while the brick is stopped; the renderState call in onStart
    // requests them again through showAvatars when avatars are shown.
    clearAvatars();
  }
  
  @Override
  public PollRecentVotersViewHolder getViewHolder()
  {
    return ui;
  }
  
  public final void applyHighlightState(boolean highlighted)
  {
    ViewsKt.show$default(getViewHolder().getTitleView(), false, 1, (Object)null);
    ViewsKt.show$default(getViewHolder().getBackgroundView(), false, 1, (Object)null);
    ViewsKt.hide$default(getViewHolder().getAvatarsView(), false, 1, (Object)null);
    if (highlighted)
    {
      getViewHolder().getTitleView().setTextColor(highlightColor);
      getViewHolder().getBackgroundView().setBackground(highlightBackground);
    }
    else
    {
      getViewHolder().getTitleView().setTextColor(defaultColor);
      getViewHolder().getBackgroundView().setBackground(defaultBackground);
    }
  }
  
  public final void showAvatars(ReducedUserInfo[] paramArrayOfReducedUserInfo)
  {
    // z ends up true only for a non-null, non-empty array; a null or empty array hides the avatars
    // view and returns.
    boolean z = false;
    ViewsKt.hide$default(getViewHolder().getTitleView(), false, 1, (Object)null);
    ViewsKt.hide$default(getViewHolder().getBackgroundView(), false, 1, (Object)null);
    if (paramArrayOfReducedUserInfo != null)
    {
      boolean z3;
      if (paramArrayOfReducedUserInfo.length == 0)
        z3 = true;
      else
        z3 = false;
      z = !z3;
    } 
    if (!z)
    {
      ViewsKt.hide$default(getViewHolder().getAvatarsView(), false, 1, (Object)null);
      return;
    } 
    ViewsKt.show$default(getViewHolder().getAvatarsView(), false, 1, (Object)null);
    // Old subscriptions are closed before new ones are added, so voterBricks holds exactly one
    // subscription for each current voter; for three users the callbacks carry indexes 0, 1 and 2.
    getViewHolder().getAvatarsView().setCount(paramArrayOfReducedUserInfo.length);
    clearAvatars();
    int i;
    // Each VoterBindCallback keeps its own index i, so an avatar that loads later still lands in
    // slot i of the avatars view.
    for (i = 0; i < paramArrayOfReducedUserInfo.length; i++)
      voterBricks.add(imageLoader.createViewRequest(paramArrayOfReducedUserInfo[i].userId, ChatSubscriptionMode.pollVoter, new VoterBindCallback(i)));
  }
  
  /**
   * The border colour is applied directly, before the state is stored; storing the state then
   * triggers renderState when the brick is attached.
   */
  public final void setVotersData(ReducedUserInfo[] usersInfo, int count, boolean hidden, boolean highlighted)
  {
    int i = ThemeAttr.defaultAvatarBorderColor;
    if (highlighted) {
      i = ThemeAttr.highlightAvatarBorderColor;
    }
    getViewHolder().getAvatarsView().setAvatarBorderColor(ColorResolver.resolveColor(activity, i));
    setState(new PollVotersState(usersInfo, count, hidden, highlighted));
  }
  
  public final void renderState()
  {
    PollRecentVotersBrick.PollVotersState state = getState();
    // With no state yet, only the empty view is hidden, and the count line is left untouched.
    if (state == null)
    {
      ViewsKt.hide$default(getViewHolder().getEmptyView(), false, 1, (Object)null);
      return;
    } 
    // Hidden votes show the tinted title block instead of avatars; in both cases the count is
    // rendered with the highlight choice.
    if (state.isHidden()) {
      applyHighlightState(state.isHighlighted());
    } else {
      showAvatars(state.getUsers());
    } 
    renderCount(state.getCount(), state.isHighlighted());
  }
  
  public final void renderCount(int count, boolean highlightColor)
  {
    int i = this.defaultColor;
    if (highlightColor) {
      i = this.highlightColor;
    } 
    getViewHolder().getCountView().setTextColor(i);
    // Zero uses the fixed no-votes string; any other count selects a plural form, so 5 formats the
    // plural resource with the number 5.
    if (count == 0) {
      getViewHolder().getCountView().setText(activity.getString(StringIds.pollNoVotes));
    } else {
      getViewHolder().getCountView().setText(activity.getResources().getQuantityString(PluralIds.pollVotesCount, count, new Object[] { Integer.valueOf(count) }));
    } 
  }
  
  public final PollRecentVotersBrick.PollVotersState getState()
  {
    return (PollVotersState) votersDelegate.getValue(this, delegates[0]);
  }
  
  public final void setState(PollRecentVotersBrick.PollVotersState state)
  {
    votersDelegate.setValue(this, delegates[0], state);
  }
  
  public final void clearAvatars()
  {
    for (Subscription subscription : voterBricks) {
      subscription.close();
    }
    voterBricks.clear();
  }
  
  /**
   * Snapshot of the inputs for one render; the users array is stored as passed in, not copied.
   */
  public static final class PollVotersState
  {
    public final ReducedUserInfo[] users;
    public final int count;
    
    public final boolean isHidden;
    public final boolean isHighlighted;
    
    public PollVotersState(ReducedUserInfo[] users, int count, boolean hidden, boolean highlighted)
    {
      this.users = users;
      this.count = count;
      isHidden = hidden;
      isHighlighted = highlighted;
    }
    
    public final ReducedUserInfo[] getUsers()
    {
      return users;
    }
    
    public final int getCount()
    {
      return count;
    }
    
    public final boolean isHidden()
    {
      return isHidden;
    }
    
    public final boolean isHighlighted()
    {
      return isHighlighted;
    }
  }
  
  /**
   * Avatar-load callback bound to one slot; index is the voter's position in the array given to
   * showAvatars.
   */
  public final class VoterBindCallback
    implements ItemComparator
  {
    public final int index;
    
    public VoterBindCallback(int paramInt_One)
    {
      index = paramInt_One;
    }
    
    @Override
    public void onUserBound(DisplayUserData paramDisplayUserData)
    {
      Intrinsics.checkNotNullParameter(paramDisplayUserData, "userData");
      // Writes the loaded user info into slot index of the avatars view that belongs to the
      // enclosing brick.
      getViewHolder().getAvatarsView().setAvatar(paramDisplayUserData.getUserInfo(), index);
    }
  }
}
