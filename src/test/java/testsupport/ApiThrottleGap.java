package testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The app's API singletons (BaseApi) let one call a second per method through and live on from
 * test to test in the same sandbox, so each test starts at least that long after the one before.
 */
public class ApiThrottleGap extends RunListener {
    private static final long GAP_MS = 1100;
    private long lastFinished;

    @Override
    public void testStarted(Description description) throws InterruptedException {
        long wait = lastFinished + GAP_MS - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
    }

    @Override
    public void testFinished(Description description) {
        lastFinished = System.currentTimeMillis();
    }
}
