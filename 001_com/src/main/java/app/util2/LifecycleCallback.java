package app.util2;

/**
 * The app came to the foreground (onStart) or went to the background (onStop).
 */
public interface LifecycleCallback {

    void onStart();

    void onStop();
}
