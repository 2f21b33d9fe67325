package unnamed;

/**
 * The callbacks a brick gets while its view is on screen, in the order of an activity's.
 */
public interface BrickLifecycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
