/*
 * Receives the server response of one task submission, as failure or success.
 */
package ad.device;

/**
 * 单个任务提交结果回调
 */
public interface TaskCallback2 {
    public void doTaskFail(String response);
    public void doTaskSuccess(String response);
}
