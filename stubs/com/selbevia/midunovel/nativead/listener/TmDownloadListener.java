// Stand-in for the Fox/Tuia SDK's download listener: the steps of an APK download of an ad page.
package com.selbevia.midunovel.nativead.listener;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

public interface TmDownloadListener {
    void taskInit(String downloadUrl);

    void taskStart(DownloadTask task);

    void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes);

    void taskEnd(DownloadTask task, EndCause cause, Exception realCause);
}
