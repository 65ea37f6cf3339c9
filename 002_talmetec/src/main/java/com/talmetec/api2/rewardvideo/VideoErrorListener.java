/*
 * Logs MediaPlayer errors with their extra and what codes. Returning false tells MediaPlayer the
 * error was not handled, so the completion listener is called next.
 */
package com.talmetec.api2.rewardvideo;

import android.media.MediaPlayer;
import com.talmetec.sdk.common.log.AdLog;

class VideoErrorListener implements MediaPlayer.OnErrorListener{

    final RewardActivity activity;

    VideoErrorListener(RewardActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdLog.debugFormat("REWDACY", "视频播放error  extra = %s  what =  %s", new String[]{extra + "", what + ""});
        return false;
    }

}
