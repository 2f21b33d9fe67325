/*
 * Factory that builds an ActivityToolbarBrick on each get(). The Activity and ToolbarConfiguration
 * come from their providers' get(), while the BackButtonBrick provider is passed through aq3.a as
 * an iw6.
 */
package unnamed;

import android.app.Activity;

public final class ChatScreenFactory implements vi4<ActivityToolbarBrick> {
    public final m0a<Activity> activityProvider;
    public final m0a<ToolbarConfiguration> presenterProvider;
    /**
     * Holds the BackButtonBrick provider, received as analyticsReporter. provide hands it to
     * ActivityToolbarBrick as the third argument.
     */
    public final m0a<BackButtonBrick> analyticsProvider;

    public ChatScreenFactory(
        m0a<Activity> act, m0a<ToolbarConfiguration> presenter, m0a<BackButtonBrick> analyticsReporter) {
        super();
        this.activityProvider = act;
        this.presenterProvider = presenter;
        this.analyticsProvider = analyticsReporter;
    }

    public static ChatScreenFactory create(m0a<Activity> act, m0a<ToolbarConfiguration> presenter, m0a<BackButtonBrick> analyticsReporter) {
        return new ChatScreenFactory(act, presenter, analyticsReporter);
    }

    public static ActivityToolbarBrick provide(Activity act, ToolbarConfiguration presenter, iw6<BackButtonBrick> analyticsReporter) {
        return new ActivityToolbarBrick(act, presenter, analyticsReporter);
    }

    @Override
    public ActivityToolbarBrick get() {
        return ChatScreenFactory.provide(this.activityProvider.get(), this.presenterProvider.get(), aq3.a(this.analyticsProvider));
    }
}
