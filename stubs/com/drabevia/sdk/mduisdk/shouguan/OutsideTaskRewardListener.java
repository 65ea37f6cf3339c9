// Stand-in for the task-wall SDK's listener told when its task-done dialog closes.
package com.drabevia.sdk.mduisdk.shouguan;

public interface OutsideTaskRewardListener {
    void onSuccessDialogClose();
}
