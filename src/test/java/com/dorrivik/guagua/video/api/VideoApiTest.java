package com.dorrivik.guagua.video.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestApp.answer;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.guagua.video.bean.VideoChannelBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.prefs.AppPrefs;
import app.util.AppContext;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoApiTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
    }

    static <T> Observer<BaseResponse<T>> into(AtomicReference<Object> ref) {
        return new Observer<BaseResponse<T>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<T> r) { ref.set(r.getData()); }
            public void onError(Throwable e) { ref.set(e); }
            public void onComplete() { }
        };
    }

    static Object await(AtomicReference<Object> ref) throws InterruptedException {
        if (answer(ref) instanceof Throwable) throw new AssertionError((Throwable) ref.get());
        return ref.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void channelsThenAPageThenTheNextPageWithoutTheWatchedIds() throws Exception {
        AtomicReference<Object> channels = new AtomicReference<>();
        VideoApi.INSTANCE.getCategoryList(into(channels));
        List<VideoChannelBean> list = (List<VideoChannelBean>) await(channels);
        assertFalse(list.isEmpty());
        assertEquals(1, list.get(0).getId());
        assertNotNull(list.get(0).getName());

        String catId = String.valueOf(list.get(0).getId());
        AtomicReference<Object> first = new AtomicReference<>();
        VideoApi.INSTANCE.getVideoList(catId, "", into(first));
        List<VideoDataBean> page1 = (List<VideoDataBean>) await(first);
        assertEquals(8, page1.size());
        StringBuilder watched = new StringBuilder();
        Set<Integer> seen = new HashSet<>();
        for (VideoDataBean v : page1) {
            assertEquals(1, v.getCatId());
            if (watched.length() > 0) watched.append(",");
            watched.append(v.getVideoId());
            seen.add(v.getVideoId());
        }

        Thread.sleep(1100); // one call a second per method goes through
        AtomicReference<Object> second = new AtomicReference<>();
        VideoApi.INSTANCE.getVideoList(catId, watched.toString(), into(second));
        List<VideoDataBean> page2 = (List<VideoDataBean>) await(second);
        assertFalse(page2.isEmpty());
        for (VideoDataBean v : page2) {
            assertFalse("watched video " + v.getVideoId() + " came again", seen.contains(v.getVideoId()));
        }
    }
}
