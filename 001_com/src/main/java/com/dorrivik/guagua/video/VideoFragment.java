/*
 * Hosts the video channel tabs. It loads the channel list, puts a "推荐" channel with id -1 in
 * front, and builds one ChildFragment per channel inside a ViewPager linked to a MagicIndicator.
 * Loading starts from initViews, failures are retried, and setupTabs rebuilds the navigator,
 * children and pager adapter from each successful list. Player events from every child are
 * forwarded to this fragment's own videoListener, and the global Jzvd player is paused or resumed
 * as the fragment is hidden, shown, paused or resumed.
 */
package com.dorrivik.guagua.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.guagua.browser.BrowserInputActivity;
import com.dorrivik.guagua.customView.CommonPageAdapter;
import com.dorrivik.guagua.customView.CustomIndicator;
import cn.jzvd.Jzvd;
import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.guagua.video.adapter.VideoAdapter;
import com.dorrivik.guagua.video.api.VideoApi;
import com.dorrivik.guagua.video.bean.VideoChannelBean;
import com.dorrivik.haha.R;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;

import app.observer.BaseObserver;
import app.model2.BaseResponse;
import app.apk.channel.UmengHelper;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * description  视频频道
 */
public class VideoFragment extends Fragment {

    public View rootView;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public CommonPageAdapter pagerAdapter;
    public ArrayList<Fragment> childFragments = new ArrayList<>();
    /**
     * Number of failed category requests in a row; any response resets it to 0.
     */
    public int retryCount;
    public OnVideoListener videoListener;
    /**
     * Read once in onResume and set back to true there, so false skips only the next resume.
     */
    public boolean autoResume = true;//是否自动恢复播放


    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), BrowserInputActivity.class));
    }

    /**
     * Each failure schedules a new request 500 ms later on the root view, up to ten retries in a
     * row; with no view attached, no retry is queued. An empty list or a dead activity leaves the
     * tabs unbuilt.
     */
    public final void loadCategoryList() {
        VideoApi.INSTANCE.getCategoryList(new BaseObserver<BaseResponse<List<VideoChannelBean>>>(null) {

            // Marks every channel selected and inserts the recommendation channel at index 0 of
            // the response list itself, so tab 0 gets code -1 and its ChildFragment loads the
            // recommendation feed.
            private void applyCategories(List<VideoChannelBean> dataList) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(true);
                }
                VideoChannelBean homeChannel = new VideoChannelBean();
                homeChannel.setId(-1);
                homeChannel.setSelect(true);
                homeChannel.setName("推荐");
                dataList.add(0, homeChannel);
                setupTabs(dataList);
            }

            private void retry() {
                loadCategoryList();
            }

            @Override
            public void handleError(ExceptionHandle.ResponseThrowable responseThrowable) {
                Log.e("video", "get category list error", responseThrowable);

                if (retryCount >= 0 && retryCount < 10) {
                    retryCount++;
                    View view = getView();
                    if (view != null) {
                        view.postDelayed(() -> retry(), 500);
                    }
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse<List<VideoChannelBean>> response) {
                retryCount = 0;

                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }

                List<VideoChannelBean> dataList = response.getData();
                if (CollectionUtils.isEmpty(dataList)) {
                    return;
                }

                getActivity().runOnUiThread(() -> applyCategories(dataList));
            }
        });
    }

    /**
     * Needs viewPager and magicIndicator from initViews. Titles come from channels by index, and
     * tapping a title moves the pager to that index.
     */
    public final void setupTabs(List<VideoChannelBean> channels) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        //创建导航commonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs.
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff4c53"));
                indicator.setMode(2);
                indicator.setLineHeight(app.util.DisplayUtils.dpToPx(2.5f));
                indicator.setLineWidth(app.util.DisplayUtils.dpToPx(30f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CustomIndicator(context);
                View content = View.inflate(activity, R.layout.item_indicator, null);
                commonPagerTitleView.setContentView(content);

                TextView indicatorTitle = content.findViewById(R.id.indicator_title);
                indicatorTitle.setTextSize(15f);
                indicatorTitle.setText(channels.get(index).getName());
                indicatorTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);  //给indicator设置CommonNavigator

        //创建视频列表的fragment，放入childFragments中
        childFragments.clear();
        // Children are rebuilt on every call, and each gets only code, so pushCode reads 0 in all
        // of them.
        for (int i = 0; i < channels.size(); i++) {
            ChildFragment childFragment = new ChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("code", channels.get(i).getId());
            childFragment.setArguments(bundle);
            childFragments.add(childFragment);  //把列表的fragment放入
            // Relays each child's callbacks to videoListener, which is read at call time and so
            // may be set after the tabs are built. videoStart also records video_play_view through
            // UmengHelper before forwarding.
            childFragment.setVideoListener(new OnVideoListener() {
                @Override
                public void videoComplete() {

                }

                @Override
                public void videoError() {
                    if (videoListener != null) {
                        videoListener.videoError();
                    }
                }

                @Override
                public void videoPause() {
                    if (videoListener != null) {
                        videoListener.videoPause();
                    }
                }

                @Override
                public void videoPlaying() {
                    if (videoListener != null) {
                        videoListener.videoPlaying();
                    }
                }

                @Override
                public void videoRelease() {
                    if (videoListener != null) {
                        videoListener.videoRelease();
                    }
                }

                @Override
                public void videoStart() {
                    UmengHelper.onEvent("video_play_view");
                    if (videoListener != null) {
                        videoListener.videoStart();
                    }
                }
            });
        }

        //给viewPager设置adapter，把列表的fragment传入adapter
        if (pagerAdapter == null) {
            // pagerAdapter survives reloads, so only the first call creates it.
            pagerAdapter = new CommonPageAdapter(getChildFragmentManager(), childFragments);
            viewPager.setAdapter(pagerAdapter);//配置ViewPager
        } else {
            // An existing adapter is reused on a reload and attached to the current ViewPager.
            pagerAdapter.setFragments(childFragments);
            viewPager.setAdapter(pagerAdapter);
        }

        //使用ViewPagerHelper把MagicIndicator和ViewPager联动起来
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
        // An offscreen limit equal to the channel count keeps every child page alive while
        // switching tabs, so lists and their state are not recreated.
        viewPager.setOffscreenPageLimit(channels.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The search bar is optional in this layout; category loading starts as soon as the views are
     * found.
     */
    public final void initViews() {
        viewPager = rootView.findViewById(R.id.view_pager);
        magicIndicator = rootView.findViewById(R.id.indicator);
        View searchBar = rootView.findViewById(R.id.home_top_search_root_cl);
        if (searchBar != null) {
            searchBar.setOnClickListener(this::onSearchClick);
        }

        loadCategoryList();
    }


    /**
     * Reloads the visible tab, acting only when this fragment is not hidden and the current index
     * lies within childFragments, every element of which is a ChildFragment.
     */
    public void refreshCurrentChild() {
        if (!isHidden() && viewPager != null && childFragments.size() > viewPager.getCurrentItem()) {
            Fragment child = childFragments.get(viewPager.getCurrentItem());
            if (child != null) {
                ChildFragment fragment = (ChildFragment) child;
                fragment.scrollToTopAndRefresh();
            }
        }
    }

    public void setVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }


    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_video_without_search, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        VideoAdapter.destroyAllAds();
    }

    /**
     * Hiding pauses the global player and showing resumes it, without checking autoResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Jzvd.goOnPlayOnResume();
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already paused the player in onHiddenChanged, so only a visible one
        // pauses here.
        if (!isHidden()) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is skipped while hidden or when autoResume was cleared; the flag is then restored
        // so only one resume is skipped.
        if (!isHidden()) {
            if (autoResume) {
                Jzvd.goOnPlayOnResume();
            }
        }
        autoResume = true;
    }


    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }
}
