/*
 * Installs CrashHandler over a recording default handler and feeds it five uncaught cases, then
 * checks which ones reach the recorder and in what order.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.DeadSystemException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

/** The global crash filter: what it swallows and what it passes on to the handler it replaced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @Test
    public void passesCrashesOnAndSwallowsWatchdogTimeoutsAndDeadSystem() {
        // The JVM-wide default handler is saved here and restored in finally, so other tests keep
        // theirs.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // The recorder must be the default before register is called, since CrashHandler passes
        // exceptions on to whatever handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashHandler crashHandler = new CrashHandler();
            crashHandler.register();
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertSame(crashHandler, installed);

            TimeoutException workerTimeout = new TimeoutException();
            IllegalStateException crash = new IllegalStateException("boom");
            // A TimeoutException on the thread named FinalizerWatchdogDaemon is swallowed, while
            // the same type on a worker thread is passed on, so the thread name decides.
            installed.uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException());
            installed.uncaughtException(new Thread("worker"), workerTimeout);
            installed.uncaughtException(new Thread("main"), new DeadSystemException());
            // A null throwable is swallowed rather than passed on.
            installed.uncaughtException(new Thread("main"), null);
            installed.uncaughtException(new Thread("main"), crash);

            // Only the worker timeout and the IllegalStateException arrive, in that order and as
            // the same instances.
            assertEquals(Arrays.asList(workerTimeout, crash), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
