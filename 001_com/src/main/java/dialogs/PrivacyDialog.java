/*
 * Builds the agreement dialog. The title and the closing sentence carry the app name. In the body
 * sentence, two fixed character ranges are coloured and made clickable, and each opens a web page
 * through UrlOpener.openWithSource. Agreeing dismisses the dialog and then calls the optional
 * confirmListener, while the cancel button calls cancel(). onCreate turns off outside-tap
 * cancelling, so a stray touch cannot close it. As in the other dialogs, initViews runs from the
 * constructor and again from onCreate.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrivik.haha.R;

import f.p.a.t.webview.UrlOpener;
import com.blankj.utilcode.util.ScreenUtils;
import app.util.DisplayUtils;

public class PrivacyDialog extends Dialog {
    public Context context;
    public PrivacyConfirmListener confirmListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.base_dialog_theme);
        this.context = context;
        initViews();
    }

    public void initViews() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null));
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus 24dp in total, leaving about 12dp on each side once
        // centered; for example, a 1080px screen at density 3 gives 1080 - 72 = 1008px.
        lp.width = ScreenUtils.getScreenWidth() - DisplayUtils.dpToPx(24.0F);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        //不同意按钮: cancels without agreeing (the dialog's OnCancelListener hears it)
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        //内容
        final TextView tongyiTv = (TextView) findViewById(R.id.tongyi_tv);
        TextView tongyi2Tv = (TextView) findViewById(R.id.tongyi2_tv);
        TextView titleView = findViewById(R.id.title);
        final String appName = context.getString(R.string.app_name);
        titleView.setText(context.getString(R.string.privacy_dialog_title, appName));
        tongyi2Tv.setText(String.format("您点击“同意”表示您已阅读完毕并同意以上协议内容，开始使用%s应用。", appName));
        //#ff2bb5ff
        ForegroundColorSpan c = new ForegroundColorSpan(Color.parseColor("#ff2bb5ff"));
        ForegroundColorSpan s2 = new ForegroundColorSpan(Color.parseColor("#ff2bb5ff"));
        SpannableStringBuilder spannableString2 = new SpannableStringBuilder("我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们产品前，请务必阅读《用户协议》和《隐私政策》内的内容，包括：");
        // The offsets are fixed positions in the literal above: the first range is [47, 53) and
        // the second starts one character later at [54, 60). Any edit to the sentence means
        // recounting these numbers, and the colour spans and clickable spans must keep the same
        // ranges.
        int start = 47;

        int endFirst = start + 6;
        spannableString2.setSpan(c, start, endFirst, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startSecond = start + 7;
        spannableString2.setSpan(s2, startSecond, startSecond + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //弹窗里的用户协议
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UrlOpener.openWithSource(context, "https://static.host.example/mm/resources/agreement_happy.html", "");
            }

            // Overriding without calling super skips ClickableSpan's default link colour as well
            // as the underline, so the visible colour comes only from the ForegroundColorSpan on
            // the same range.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };
        //弹窗里的隐私政策
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UrlOpener.openWithSource(context, "https://static.host.example/mm/resources/privacy_happy.html", "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };

        // A transparent highlight keeps the tapped link from flashing a selection background while
        // it is pressed.
        tongyiTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        spannableString2.setSpan(clickableSpan1, start, endFirst, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(clickableSpan2, startSecond, startSecond + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // are drawn but onClick never fires.
        tongyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        tongyiTv.setText(spannableString2);
        //同意按钮
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies; with no listener set, agreeing only closes
                // the dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm();
                }
            }
        });
    }

    public void setConfirmListener(PrivacyConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface PrivacyConfirmListener {
        void confirm();
    }
}
