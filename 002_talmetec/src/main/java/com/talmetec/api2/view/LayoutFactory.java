/*
 * Builds the view trees for the plugin's screens entirely in code, with no XML. Each public method
 * returns a fresh root whose children carry ids from R, so callers find them with findViewById
 * after setting the root as content; ApiWebViewActivity does this with the web view layout. Sizes
 * are given in dp and turned into pixels by dpToPx, and colors and drawables are looked up by name
 * through ResourceHelper. Text views that callers fill in later start empty, and some views start
 * hidden so the caller can reveal them.
 */
package com.talmetec.api2.view;

import com.talmetec.sdk.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.talmetec.sdk.common.runtime.ResourceHelper;
import com.talmetec.sdk.common.view.AdWebView;

/**
 * 对应代码绘制插件内部所需的布局
 */
public class LayoutFactory {

    /**
     * Converts dp to pixels using the screen density and rounds by adding 0.5 before the int cast;
     * at density 1.5, 55 dp becomes 82.5 + 0.5 = 83 px.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Centered app-info screen: a logo with the name and version stacked under it, an ad card
     * below those, and an install button pinned to the bottom.
     */
    public static View createAppDetailLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        // The app detail, video and web view layouts all give their root this same id, so a lookup
        // of jhsdk_root_view works whichever of them is in use.
        root.setId(R.id.jhsdk_root_view);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        ImageView logo = new ImageView(context);
        logo.setId(R.id.jhsdk_app_logo);
        // The logo is a fixed 55 dp square, 47 dp below the top and centered, and the views below
        // chain their positions from its id.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 55F),
                dpToPx(context, 55F)
        );
        logoParams.topMargin = dpToPx(context, 47F);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(logoParams);
        root.addView(logo);

        TextView logoTitle = new TextView(context);
        logoTitle.setId(R.id.jhsdk_app_title);
        logoTitle.setText("");
        // Colors are resolved by resource name at runtime, so renaming a color resource means
        // changing the string here as well.
        logoTitle.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_appname"));
        logoTitle.setTextSize(14F);
        logoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        logoTitle.setSingleLine(true);
        RelativeLayout.LayoutParams logoTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        logoTitleParams.topMargin = dpToPx(context, 10F);
        logoTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The BELOW rule reads the logo's id, which is why every view gets its id before any rule
        // that refers to it is built.
        logoTitleParams.addRule(RelativeLayout.BELOW, logo.getId());
        logoTitle.setLayoutParams(logoTitleParams);
        root.addView(logoTitle);

        TextView logoVersion = new TextView(context);
        logoVersion.setId(R.id.jhsdk_app_version);
        logoVersion.setText("");
        logoVersion.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_appver"));
        logoVersion.setTextSize(12F);
        logoVersion.setSingleLine(true);
        logoVersion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams logoVersionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        logoVersionParams.topMargin = dpToPx(context, 6F);
        logoVersionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoVersionParams.addRule(RelativeLayout.BELOW, logoTitle.getId());
        logoVersion.setLayoutParams(logoVersionParams);
        root.addView(logoVersion);

        // The ad card is a RelativeLayout of its own, so the BELOW rules of its children refer to
        // siblings inside the card and not to the root's views.
        RelativeLayout infoLayout = new RelativeLayout(context);
        infoLayout.setId(R.id.jhsdk_ad_info_layout);
        infoLayout.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_adbg"));
        int infoLayoutPadding = dpToPx(context, 10F);
        infoLayout.setPadding(
                infoLayoutPadding, infoLayoutPadding,
                infoLayoutPadding, infoLayoutPadding
        );
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // 17 dp margins on both sides of a MATCH_PARENT width keep the card inset evenly from both
        // edges.
        infoParams.leftMargin = dpToPx(context, 17F);
        infoParams.topMargin = dpToPx(context, 40F);
        infoParams.rightMargin = dpToPx(context, 17F);
        infoParams.addRule(RelativeLayout.BELOW, logoVersion.getId());
        infoLayout.setLayoutParams(infoParams);

        ImageView infoImage = new ImageView(context);
        infoImage.setId(R.id.jhsdk_ad_image);
        // FIT_XY stretches the image to the 180 dp high box without keeping its aspect ratio.
        infoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        infoImage.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 180F)
        ));
        infoLayout.addView(infoImage);

        TextView infoTitle = new TextView(context);
         infoTitle.setId(R.id.jhsdk_ad_title);
        infoTitle.setText("");
        // The title and description start INVISIBLE, not GONE, so they keep their space and the
        // card height does not change when they are shown.
        infoTitle.setVisibility(View.INVISIBLE);
        infoTitle.setSingleLine(true);
        infoTitle.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_ad_title"));
        infoTitle.setTextSize(14.0F);
        infoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams infoTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        infoTitleParams.topMargin = dpToPx(context, 10F);
        infoTitleParams.addRule(RelativeLayout.BELOW, infoImage.getId());
        infoTitle.setLayoutParams(infoTitleParams);
        infoLayout.addView(infoTitle);

        TextView infoDesc = new TextView(context);
        infoDesc.setId(R.id.jhsdk_ad_desc);
        // The description wraps to at most two lines, while the title is held to one.
        infoDesc.setMaxLines(2);
        infoDesc.setText("");
        infoDesc.setVisibility(View.INVISIBLE);
        infoDesc.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_ad_descontent"));
        infoDesc.setTextSize(12.0F);
        RelativeLayout.LayoutParams infoDescParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        infoDescParams.topMargin = dpToPx(context, 6F);
        infoDescParams.addRule(RelativeLayout.BELOW, infoTitle.getId());
        infoDesc.setLayoutParams(infoDescParams);
        infoLayout.addView(infoDesc);
        root.addView(infoLayout);

        TextView install = new TextView(context);
        install.setId(R.id.jhsdk_ad_install);
        install.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_tvbg"));
        install.setGravity(Gravity.CENTER);
        // The button label is fixed here; only its color and background come from resources.
        install.setText("安装");
        install.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_install"));
        install.setTextSize(15.0F);
        RelativeLayout.LayoutParams installParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 170F),
                dpToPx(context, 44F)
        );
        // Anchored to the bottom with a 50 dp margin, independent of the views stacked from the
        // top.
        installParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        installParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        installParams.bottomMargin = dpToPx(context, 50F);
        install.setLayoutParams(installParams);
        root.addView(install);

        return root;
    }

    /**
     * Video screen: a centered video with a loading spinner, sound and progress controls in the
     * top right, a full-screen cover image and a close icon, several of which stay hidden until
     * the caller shows them.
     */
    public static View createVideoLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(R.id.jhsdk_root_view);
        root.setBackgroundColor(ResourceHelper.getColor(context, "jhsdk_colorid_root_view"));
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        VideoView videoView = new VideoView(context);
        videoView.setId(R.id.jhsdk_template_video);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // WRAP_CONTENT height with CENTER_IN_PARENT keeps the video vertically centered, leaving
        // equal space above and below.
        videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoViewParams);
        root.addView(videoView);

        // Added after the video, so RelativeLayout draws the spinner on top of it at the same
        // center.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(R.id.jhsdk_ad_loading_progress_bar);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 25F),
                dpToPx(context, 25F)
        );
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressBarParams);
        root.addView(progressBar);

        ImageView voice = new ImageView(context);
        voice.setId(R.id.jhsdk_voice);
        // Starts with the volume-on icon; switching it is left to the caller.
        voice.setImageResource(ResourceHelper.getDrawableId(context, "jhsdk_rwv_volume_on"));
        RelativeLayout.LayoutParams voiceParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 25F),
                dpToPx(context, 25F)
        );
        voiceParams.topMargin = dpToPx(context, 15F);
        voiceParams.rightMargin = dpToPx(context, 15F);
        voiceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        voice.setLayoutParams(voiceParams);
        root.addView(voice);

        TextView progress = new TextView(context);
        progress.setId(R.id.jhsdk_progress);
        progress.setGravity(Gravity.CENTER);
        progress.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_rwv_tm_bg"));
        progress.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_tv_time"));
        progress.setTextSize(15.0F);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 25F),
                dpToPx(context, 25F)
        );
        progressParams.topMargin = dpToPx(context, 15F);
        progressParams.rightMargin = dpToPx(context, 10F);
        // LEFT_OF the sound icon puts this 25 dp box 10 dp to its left, in the same top row.
        progressParams.addRule(RelativeLayout.LEFT_OF, voice.getId());
        progress.setLayoutParams(progressParams);
        root.addView(progress);

        ImageView coverImage = new ImageView(context);
        // This id is a literal number rather than an R field, so any code that finds this view has
        // to use the same value.
        coverImage.setId(2131492899);
        // Added after the video and the controls, so once it is made visible it covers them across
        // the whole root.
        coverImage.setVisibility(View.INVISIBLE);
        coverImage.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        root.addView(coverImage);

        // Uses the same 25 dp size, 15 dp top and right margins and right alignment as the sound
        // icon, so when shown it sits exactly over it.
        ImageView finish = new ImageView(context);
        finish.setId(R.id.jhsdk_finish);
        finish.setImageResource(ResourceHelper.getDrawableId(context, "jhsdk_rwv_close"));
        finish.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 25F),
                dpToPx(context, 25F)
        );
        finishParams.topMargin = dpToPx(context, 15F);
        finishParams.rightMargin = dpToPx(context, 15F);
        finishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finish.setLayoutParams(finishParams);
        root.addView(finish);
        return root;
    }

    /**
     * Web page screen: a vertical stack with a 45 dp title bar above an AdWebView, and
     * ApiWebViewActivity binds the back button, countdown text, title and web view by these ids.
     */
    public static View createWebViewLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setId(R.id.jhsdk_root_view);
        root.setBackgroundColor(ResourceHelper.getColor(context, "jhsdk_colorid_api2_root_view"));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));


        // The bar is a RelativeLayout, so the back button, countdown text and title can share
        // space by position while the root stacks its children vertically.
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(R.id.jhsdk_back_layout);
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 45F)
        ));

        ImageView titleBack = new ImageView(context);
        // ApiWebViewActivity attaches its close listener to this id and hides the button while the
        // skip countdown runs.
        titleBack.setId(R.id.jhsdk_close_ad);
        titleBack.setScaleType(ImageView.ScaleType.CENTER);
        titleBack.setImageResource(ResourceHelper.getDrawableId(context, "jhsdk_web_back"));
        RelativeLayout.LayoutParams titleBackParams = new RelativeLayout.LayoutParams(
                dpToPx(context, 35F),
                dpToPx(context, 40F)
        );
        // The back button spans 12 + 35 = 47 dp from the left edge.
        titleBackParams.leftMargin = dpToPx(context, 12);
        titleBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBack.setLayoutParams(titleBackParams);
        titleBar.addView(titleBack);

        TextView titleSide = new TextView(context);
        // Starts GONE; during the countdown it shows the remaining seconds in the same left spot
        // as the back button, since both use a 12 dp left margin and vertical centering.
        titleSide.setId(R.id.jhsdk_constant_normal_info);
        titleSide.setTextSize(15);
        titleSide.setTextColor(
                ResourceHelper.getColor(context, "jhsdk_colorid_api2_ad_title")
        );
        RelativeLayout.LayoutParams titleSideParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        titleSideParams.leftMargin = dpToPx(context, 12);
        titleSideParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleSide.setLayoutParams(titleSideParams);
        titleSide.setVisibility(View.GONE);
        titleBar.addView(titleSide);

        TextView titleView = new TextView(context);
        titleView.setId(R.id.jhsdk_back_title);
        titleView.setTextColor(
                ResourceHelper.getColor(context, "jhsdk_colorid_api2_ad_title")
        );
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Equal 50 dp margins clear the 47 dp used by the back button and keep the title centered,
        // and single-line mode keeps a long title on one line.
        titleViewParams.leftMargin = dpToPx(context, 50F);
        titleViewParams.rightMargin = dpToPx(context, 50F);
        titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleViewParams);
        titleBar.addView(titleView);

        View line = new View(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 1F)
        );
        // A 1 dp divider along the bottom edge of the title bar.
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(ResourceHelper.getColor(context, "jhsdk_colorid_api2_view"));
        titleBar.addView(line);
        root.addView(titleBar);

        // A MATCH_PARENT height under the vertical root makes the web view take the space below
        // the title bar.
        AdWebView webView = new AdWebView(context);
        webView.setId(R.id.jhsdk_web_web);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        root.addView(webView);

        return root;
    }


    /**
     * A single full-size image in a FrameLayout; CENTER_CROP fills the frame and cuts off
     * whichever side overflows.
     */
    public static View createImageLayout(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.jhsdk_banner_img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        root.addView(imageView);
        return root;
    }

    /**
     * 广告覆盖层：背景图、关闭按钮与广告角标
     */
    public static View createAdOverlay(Context context){
        // The width follows the parent while the height wraps the content.
        RelativeLayout parent = new RelativeLayout(context);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                ));
        ImageView backgroundImage=new ImageView(context);
        backgroundImage.setId(R.id.jhsdk_ad_background);
        // FIT_XY stretches the background to the overlay's bounds regardless of aspect ratio.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setLayoutParams(
                        new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT )
                );
        parent.addView(backgroundImage);
        TextView closeTextView = new TextView(context);
        closeTextView.setId(R.id.jhsdk_close_textview);
        closeTextView.setText("×");
        closeTextView.setTextSize(22);
        closeTextView.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_desc"));
        closeTextView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The negative top padding raises the glyph; at density 2, -6 dp gives -12 + 0.5 = -11.5,
        // which the int cast truncates to -11 px.
        closeTextView.setPadding(dpToPx(context, 5F),dpToPx(context, -6F),dpToPx(context, 2F),0);
        closeTextView.setLayoutParams(lp);
        parent.addView(closeTextView);
        // The label goes in the bottom-right corner, opposite the close mark in the top right.
        parent.addView(createAdLabel(context));
        return parent;
    }


    /**
     * 广告边角标（广告）
     */
    private static View createAdLabel(Context context) {
        TextView adLabel=new TextView(context);
        adLabel.setTextColor(ResourceHelper.getColor(context, "jhsdk_colorid_titile"));
        // Short fixed text shown on a drawable background taken from resources.
        adLabel.setText("广告");
        adLabel.setTextSize(10);
        adLabel.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pinned to the bottom-right corner, with a 1 dp margin on the right and at the bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin=dpToPx(context, 1F);
        params.bottomMargin=dpToPx(context, 1F);
        adLabel.setBackgroundResource(ResourceHelper.getDrawableId(context, "jhsdk_rec_buttonstyle"));
        adLabel.setLayoutParams(params);
        return adLabel;
    }



}
