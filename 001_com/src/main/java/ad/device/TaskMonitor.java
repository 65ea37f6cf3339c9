package ad.device;

/**
 * 任务监控: set while a task app is being tried.
 */
public class TaskMonitor {

    public static boolean taskActive;
}
