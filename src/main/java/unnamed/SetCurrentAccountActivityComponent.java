package unnamed;

/**
 * The set-current-account screen's graph: the challenge UI and the web view slab the challenge is
 * shown in, as the logout and delete-forever screens have them.
 */
public interface SetCurrentAccountActivityComponent {

    WebViewSlab getWebSlab();

    ChallengeUi getUi();
}
