/*
 * Process-wide handler for uncaught exceptions. register stores the previous default handler and
 * installs this one. uncaughtException then passes each exception to that stored handler, unless
 * shouldIgnore matches it, in which case nothing happens.
 */
package app.crash;

import android.os.Build;
import android.os.DeadSystemException;

import java.util.concurrent.TimeoutException;

/**
 * 全局错误捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    /**
     * Lazy singleton, created without locking.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 保存系统默认未捕获异常处理器
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Android 7.0系统崩溃异常判断
     */
    public final boolean isDeadSystemException(Throwable ex) {
        // The version check runs first, so the type test is only reached on API 24 and above,
        // where that exception class exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ex instanceof DeadSystemException;
    }

    /**
     * <p>判断是否忽略该异常: 空异常、FinalizerWatchdogDaemon 线程上的超时异常、系统死亡异常
     */
    public final boolean shouldIgnore(Thread t, Throwable ex) {
        if (ex == null) {
            return true;
        }
        if (ex instanceof TimeoutException) {
            // A TimeoutException is ignored only on the FinalizerWatchdogDaemon thread; on any
            // other thread it is passed on.
            return t.getName().equals("FinalizerWatchdogDaemon");
        }
        if (isDeadSystemException(ex)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化, 注册为默认的未捕获异常处理器
     */
    public void register() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 可忽略的异常不做任何处理, 其余交给默认处理器.
        if (!shouldIgnore(thread, ex)) {
            // If register never ran, or there was no previous default, an exception that is not
            // ignored is dropped as well.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

}
