/*
 * Fills the view_make_money_header layout with a coin counter and its cash value, the user's
 * avatar and nickname, a prerogative-coin banner and a row of daily sign-in cells. The host pushes
 * data in through setData, refreshBalance, refreshInfo and resetViewStatus, while taps go out to
 * activities, the reward-ad presenter and the view model. The prerogative path runs from the
 * banner tap, through a reward ad, to collectCoins and a result dialog. That path relies on the
 * coin bean stored by setData. The sign-in cells are looked up by generated resource names and
 * restyled on each setData call.
 */
package com.dorrivik.guagua.money.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment;
import com.dorrivik.guagua.basic.gold.CoinCollectionType;
import com.dorrivik.guagua.databinding.ViewMakeMoneyHeaderBinding;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.mine.MyInfoCenterActivity;
import com.dorrivik.guagua.mine.SettingsActivity;
import com.dorrivik.guagua.mine.api.bean.BalanceBean;
import com.dorrivik.guagua.mine.api.bean.MyInfoBean;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.money.viewModel.MakeMoneyViewModel;
import com.dorrivik.guagua.utils.umeng.UmengEntity;
import com.dorrivik.guagua.walk.widgets.EnergyView;
import com.dorrivik.haha.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jakewharton.rxbinding3.view.RxView;
import app.util.ClickUtils;
import app.ad.interstitial.RewardAdPresenter;
import app.model.PriceCount;
import app.image.ImageLoader;
import app.money.task.CoinTaskPresenter;
import app.util2.AppUtil;
import f.p.a.t.webview.UrlOpener;
import app.apk.channel.UmengHelper;
import ad.task.dialog.Constants2;
import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MakeMoneyHeaderView extends RelativeLayout {

    /**
     * Holds the two energy views added in init, left then right. getNormalEnergyViews returns this
     * same list.
     */
    private final List<EnergyView> normalEnergyViews = new ArrayList<>(4);
    private final List<EnergyView> videoEnergyViews = new ArrayList<>(4);
    /**
     * Set by setData when the sign info carries a prerogative coin. onPrerogativeClick proceeds
     * only when it is non-null, and showCoinDialog reads its id.
     */
    private    SignInfo.PrerogativeCoinBean mPrerogativeCoinBean;
    private MakeMoneyViewModel mViewModel;
    private  Context mContext;
    private MakeMoneyFragment makeMoneyFragment;
    private ViewMakeMoneyHeaderBinding mHeaderBinding;

    /**
     * Constructors that take only a context or attributes never call init. On those instances the
     * binding, view model and context field stay null, so the refresh methods cannot be used.
     */
    public MakeMoneyHeaderView(Context context) {
        super(context);
    }

    public MakeMoneyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakeMoneyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MakeMoneyHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MakeMoneyHeaderView(Context context,
                               MakeMoneyViewModel viewModel,MakeMoneyFragment makeMoneyFragment) {
        // Fields are assigned before init because init reads mContext for the font.
        this(context);
        this.mContext = context;
        mViewModel = viewModel;
        this.makeMoneyFragment=makeMoneyFragment;
        init();
    }

    private void onVideoFinish() {
        UmengHelper.recordEventWithEntities("video_finish",
                new UmengEntity("source", "qiandaofanbei"));
        // After the doubling ad finishes, the event is logged and tasks are refetched through the
        // view model.
        mViewModel.fetchTasks();
    }

    private void onMyInfoClick(View view) {
        ClickUtils.disableForDefault(view);
        mContext.startActivity(new Intent(mContext, MyInfoCenterActivity.class));
    }

    private void onLoginClick(View view) {
        ClickUtils.disableForDefault(view);
        mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
    }

    /**
     * Takes Unit because it is subscribed to RxView click emissions. The cast requires the view's
     * context to be an Activity.
     */
    private void onDoubleSignClick(Unit unit) throws Exception {
        UmengHelper.onEvent("click_sign_double");
        RewardAdPresenter.create("sign",
                this::onVideoFinish).showAd((Activity) getContext());
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the binding root becomes
        // a child of this layout.
        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_make_money_header, this, false);
        addView(mHeaderBinding.getRoot());
        setListener();

        // Typeface.createFromAsset throws if the font asset is missing, so init fails without it.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "DIN-Bold.otf");
        mHeaderBinding.jumpNumberView.setTypeface(typeface);

        normalEnergyViews.add(mHeaderBinding.energyViewLeft);
        normalEnergyViews.add(mHeaderBinding.energyViewRight);

        mHeaderBinding.energyViewLeft.hide();
        mHeaderBinding.energyViewRight.hide();
    }

    private void onWithdrawClick(View view) {
        ClickUtils.disableForDefault(view);
        // When AppUtil.isStatusZero is true, the tap logs the event and opens the web page.
        // Otherwise it opens the login screen.
        if (AppUtil.isStatusZero()) {
            UmengHelper.recordEventWithLabel("withdraw_click", "money");
            UrlOpener.open(getContext(), "https://app.example/#/");
        } else {
            mContext.startActivity(new Intent(mContext, LoginMainActivity.class));
        }

    }

    private void onPrerogativeClick(View view) {
        ClickUtils.disableForDefault(view);
        if (mPrerogativeCoinBean != null) {
            showVideo();
        }
    }

    private void onSettingsClick(View view) {

        // Clears the fragment's refresh flag before opening settings. Unlike the other taps, this
        // one is not passed through ClickUtils.
        makeMoneyFragment.setNeedRefresh(false);
        mContext.startActivity(new Intent(mContext, SettingsActivity.class));
    }

    private void onCoinVideoFinish() {
        UmengHelper.recordEventWithEntities("video_finish",
                new UmengEntity("source", "tequanjinbi"));

        // This is the third step of the prerogative path: banner tap, then reward ad, then
        // collection here.
        showCoinDialog();
    }

    private void setListener() {
        mHeaderBinding.progressLayout.setOnClickListener(this::onWithdrawClick);
        mHeaderBinding.rightLayout.setOnClickListener(this::onPrerogativeClick);
        mHeaderBinding.progressIcon.setOnClickListener(this::onSettingsClick);
    }

    private void showCoinDialog() {
        int style = Constants2.getDefaultValue();
        // style is read once and used both as the fragment's style argument and to pick which of
        // two ids to pass. mPrerogativeCoinBean must be non-null here, and the banner tap checks
        // that before showing the ad.
        mViewModel.collectCoins(mPrerogativeCoinBean.getId(),
                new CoinTaskPresenter.CoinCollectCallback() {
                    @Override
                    public void onSuccess(CoinCollectionResultBean bean) {
                        // A null result leaves the banner showing, unlike onError, which hides it.
                        if (bean == null) {
                            return;
                        }
                        // The sticky PriceCount carries the new total and valuation, so
                        // subscribers that register later still get it.
                        EventBus.getDefault()
                                .postSticky(new PriceCount(bean.getTotalCoins(),
                                        bean.getValuation()));
                        mHeaderBinding.rightLayout.setVisibility(View.GONE);
                        mHeaderBinding.infoLayout.setVisibility(View.VISIBLE);

                        // The cast means this view must be hosted in a HomeActivity for the result
                        // dialog to open.
                        CoinCollectionResultFragment
                                .newInstance(0, style,
                                        style == 2 ? "8011003189966858" : "945069161",
                                        bean,
                                        CoinCollectionType.NORMAL)
                                .showIn((HomeActivity) mContext, "特权金币");
                    }

                    @Override
                    public void onError() {
                        // On failure the banner is hidden anyway, so the coin cannot be tapped
                        // again until setData shows the banner.
                        mHeaderBinding.rightLayout.setVisibility(View.GONE);
                        mHeaderBinding.infoLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showVideo() {
        RewardAdPresenter.create("sign",
                this::onCoinVideoFinish).showAd((Activity) getContext());
    }

    public List<EnergyView> getNormalEnergyViews() {
        return normalEnergyViews;
    }

    public List<EnergyView> getVideoEnergyViews() {
        return videoEnergyViews;
    }

    public void refreshBalance(BalanceBean balanceBean) {
        mHeaderBinding.jumpNumberView.setNumber(balanceBean.getTotalCoins().intValue());
    }

    public void refreshInfo(MyInfoBean myInfoBean) {
        // A null info leaves the avatar and name unchanged.
        if (myInfoBean != null) {
            ImageLoader.load(getContext(), myInfoBean.getAvatar(), mHeaderBinding.coinIcon);
            mHeaderBinding.leftText.setText(myInfoBean.getNickname());
        }
    }



    public void resetViewStatus() {
        // Missing preferences fall into the logged-out branch, because login_status defaults to -1
        // and login_isTourist defaults to true.
        int login_status = SPUtils.getInstance().getInt("login_status", -1);
        boolean isTourist = SPUtils.getInstance().getBoolean("login_isTourist", true);
        View.OnClickListener listener = this::onMyInfoClick;
        View.OnClickListener loginListener = this::onLoginClick;
        // With login_status 0, a tourist's avatar and name open login, and any other user's open
        // the info center. Any other status resets the avatar, counter and name and routes both
        // taps to login.
        if (login_status == 0) {
            listener = isTourist ? loginListener : listener;
            mHeaderBinding.coinIcon.setOnClickListener(listener);
            mHeaderBinding.leftText.setOnClickListener(listener);
        } else {
            mHeaderBinding.coinIcon.setImageResource(R.mipmap.man);
            mHeaderBinding.coinIcon.setOnClickListener(loginListener);
            mHeaderBinding.jumpNumberView.setNumber(0);
            mHeaderBinding.leftText.setOnClickListener(loginListener);
            mHeaderBinding.leftText.setText("立即登录");
        }
    }

    public void setData(SignInfo signInfo) {
        // A null sign info leaves the whole header untouched.
        if (signInfo == null) {
            return;
        }
        SignInfo.PrerogativeCoinBean prerogativeCoin = signInfo.getPrerogativeCoin();
        // A present coin swaps the info block for the banner showing its amount. Without one the
        // info block returns, but mPrerogativeCoinBean keeps any earlier bean.
        if (prerogativeCoin != null) {
           mHeaderBinding.rightText.setText(prerogativeCoin.getNumber() + "特权金币待领取");
            mPrerogativeCoinBean = signInfo.getPrerogativeCoin();
            mHeaderBinding.rightLayout.setVisibility(View.VISIBLE);
            mHeaderBinding.infoLayout.setVisibility(View.GONE);
        } else {
            mHeaderBinding.rightLayout.setVisibility(View.GONE);
            mHeaderBinding.infoLayout.setVisibility(View.VISIBLE);
        }
        mHeaderBinding.jumpNumberView.setNumber(signInfo.getTotalCoins());
        BigDecimal valuation = signInfo.getValuation();
        // The valuation is cut to two decimals rather than rounded: 1.239 becomes ≈1.23元.
        mHeaderBinding.messageView.setText("≈"+ valuation.setScale(2, RoundingMode.DOWN).toString() +"元");
        int continuousSignNumber = signInfo.getContinuousSignNumber();
        mHeaderBinding.infoText.setText(String.valueOf(continuousSignNumber));
        // A threshold of 0 hides the threshold block. A positive threshold shows it, so 300
        // appears as 300金币.
        if (signInfo.getCoinThreshold()==0) {
            mHeaderBinding.leftLayout.setVisibility(View.GONE);
        } else {
           mHeaderBinding.leftLayout.setVisibility(View.VISIBLE);
            mHeaderBinding.balanceText.setText(signInfo.getCoinThreshold()+"金币");
        }
        List<SignInfo.All7SignsBean> all7SignsBeans = signInfo.getAll7Signs();
        // Picks the next entry to sign. A streak below 7 is its own index, so 3 signed days select
        // entry 3, the fourth day, and a streak of 7 or more wraps to entry 0. The size check
        // stops a short list from being read past its end.
        int index = continuousSignNumber >= 7 ? 0 : continuousSignNumber;
        if (index < all7SignsBeans.size()) {
            SignInfo.All7SignsBean all7SignsBean = all7SignsBeans.get(index);
            if (AppUtil.isStatusZero()){//判断是否登录
                if (all7SignsBean.isToday()) {
                    mHeaderBinding.progressText.setText("今天签到可得");
                } else {
                    mHeaderBinding.progressText.setText("明日签到可得");
                }
                // The subtitle shows coins times the multiplier, so 10 coins at times 2 shows 20.
                // When isStatusZero is false it shows 0.
                mHeaderBinding.subtitleText.setText(String.valueOf(all7SignsBean.getCoins()*all7SignsBean.getTimes()));
            }else {
                mHeaderBinding.subtitleText.setText("0");
            }

        }
        // Entry i is matched to views whose resource names end in i+1 (coin_tv1, red_ll1 and so
        // on). The layout must define one set of these ids for each entry.
        for (int i = 0; i < all7SignsBeans.size(); i++) {
            int tvId = ResourceUtils.getIdByName("coin_tv" + (i + 1));
            int icId = ResourceUtils.getIdByName("coin_img" + (i + 1));
            int redLLId = ResourceUtils.getIdByName("red_ll" + (i + 1));
            int dayLLId = ResourceUtils.getIdByName("sign_ll" + (i + 1));
            int tvId2 = ResourceUtils.getIdByName("red_coin_tv" + (i + 1));
            int redIvId = ResourceUtils.getIdByName("red_iv" + (i + 1));
            int dayTvId = ResourceUtils.getIdByName("day_tv" + (i + 1));

            final ImageView redIv = findViewById(redIvId);
            final LinearLayout redLay = findViewById(redLLId);
            final TextView redCoinTv = findViewById(tvId2);
            final TextView coinTv = findViewById(tvId);
            final LinearLayout linearLayout = findViewById(dayLLId);
            final LottieAnimationView imageView = findViewById(icId);
            SignInfo.All7SignsBean all7SignsBean = all7SignsBeans.get(i);

            coinTv.setText(String.valueOf(all7SignsBean.getCoins()));//签到的金币数
            TextView dayTv = findViewById(dayTvId);//天数判断
            if (all7SignsBean.isSigned()) {
                // A signed entry that is today and not yet doubled becomes the doubling cell. The
                // extra is coins times (times - 1), so 10 coins at times 3 shows +20金币. The second
                // cell (i == 1) never reveals this red label here.
                if (!all7SignsBean.isMultipleCollected() && all7SignsBean.isToday()) {
                    dayTv.setText("可翻倍");
                    if (i != 1) {
                        redLay.setVisibility(VISIBLE);
                        redCoinTv.setText("+" + all7SignsBean.getCoins() * (all7SignsBean.getTimes() - 1) + "金币");
                    }
                    coinTv.setVisibility(GONE);
                    // The animation is set up only when it is not already running, so repeated
                    // setData calls do not restart it.
                    if (!imageView.isAnimating()) {
                        imageView.setAnimation("check_video.json");
                        imageView.setRepeatMode(LottieDrawable.REVERSE);
                        imageView.setRepeatCount(LottieDrawable.INFINITE);
                        imageView.playAnimation();
                    }
                    linearLayout.setEnabled(true);
                    // throttleFirst lets one click through per second and drops the rest, so a
                    // quick double tap starts a single ad.
                    RxView.clicks(linearLayout).throttleFirst(1000,
                            TimeUnit.MILLISECONDS).subscribe(this::onDoubleSignClick);
                } else {
                    // Other signed days are greyed out and disabled. Today's cell reads 今日已签
                    // instead of its day number.
                    dayTv.setText((i + 1) + "天");
                    coinTv.setVisibility(VISIBLE);
                    linearLayout.setEnabled(false);
                    coinTv.setTextColor(Color.parseColor("#AAAAAA"));
                    redLay.setVisibility(INVISIBLE);
                    if (all7SignsBean.isToday()) {
                        dayTv.setText("今日已签");
                    }
                    dayTv.setTextColor(Color.parseColor("#AAAAAA"));
                    if (imageView.isAnimating()) {
                        imageView.cancelAnimation();
                    }
                    imageView.setImageResource(R.mipmap.signin_default);
                    imageView.setColorFilter(Color.parseColor("#D9D9D9"));
                    // Only when the streak is exactly 7 does the seventh cell drop the grey filter
                    // and show its own disabled image without the coin count.
                    if (continuousSignNumber == 7) {
                        if (i == 6) {
                            imageView.setColorFilter(null);
                            coinTv.setVisibility(INVISIBLE);
                            imageView.setImageResource(R.mipmap.signin_7_disabled);
                        }
                    }

                }
            } else {
                dayTv.setText((i + 1) + "天");
                if (all7SignsBean.isToday()) {
                    dayTv.setText("签到");
                    // With a coin threshold set the tap shows it; with a threshold of 0 it signs in.
                    linearLayout.setOnClickListener(v -> {
                        if (signInfo.getCoinThreshold() > 0) {
                            ToastUtils.showShort("当日赚满" + signInfo.getCoinThreshold() + "金币即可签到哦");
                        } else {
                            mViewModel.fetchVideoTask(); // signs in (CoinTaskPresenter.signIn)
                        }
                    });
                }
                // While the streak is under 7, the seventh cell shows the box image and the 神秘宝箱
                // label instead of its coin count. Other unsigned cells show the plain image with
                // any animation paused.
                if (continuousSignNumber < 7 && i == 6) {
                    imageView.setImageResource(R.mipmap.signin_7_default);
                    coinTv.setVisibility(GONE);
                    redLay.setVisibility(VISIBLE);
                    redCoinTv.setText("神秘宝箱");
                } else {
                    coinTv.setVisibility(VISIBLE);
                    redLay.setVisibility(INVISIBLE);
                    imageView.setColorFilter(null);
                    imageView.pauseAnimation();
                    imageView.setImageResource(R.mipmap.signin_default);
                }
                // Unsigned cells always get white coin text and dark day text, replacing the grey
                // used for signed days.
                coinTv.setTextColor(Color.parseColor("#FFFFFF"));
                dayTv.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

}
