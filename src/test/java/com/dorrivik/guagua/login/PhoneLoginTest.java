/*
 * Runs the login screens against StandInServer, sharing state with the app through SPUtils
 * preferences and AppUtil's saved login data. The phone case follows the sheet's tap into the
 * activity it starts, reads the sent code back with StandInServer.smsCode, then logs in. It checks
 * the Mine tab and logs out from SettingsActivity. The WeChat case builds the intent the WeChat
 * SDK expects and lets WXEntryActivity take its code. The @After hook clears the property the
 * phone case sets, so later tests see the server's default.
 */
package com.dorrivik.guagua.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.databinding.ActivityMobileLoginBinding;
import com.dorrivik.guagua.databinding.ActivityMyInfoCenterBindingImpl;
import com.dorrivik.guagua.databinding.ActivitySettingsBinding;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.mine.MyInfoCenterActivity;
import com.dorrivik.guagua.mine.SettingsActivity;
import com.dorrivik.guagua.wxapi.WXEntryActivity;
import com.dorrivik.haha.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.navtabs.TabConfig;
import app.util2.AppUtil;
import standin.server.StandInServer;

/**
 * Phone login from the quick-login sheet reaches the logged-in state, the Mine tab shows the
 * account, and logout from Settings clears the state. WeChat's auth code logs in the WeChat user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void noVideoForTheRedPacket() {
        System.clearProperty("standin.newbee.video");
    }

    @Test
    public void anEmptyPhoneSendsNoCodeAndKeepsLoginDisabled() {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, new Intent()).setup().get();
        ActivityMobileLoginBinding b = login.binding;
        CharSequence before = b.sendCodeTv.getText();
        // A phone of spaces only: the send-code tap must leave that button's text unchanged and
        // the button enabled, and login stays disabled even though a code is typed.
        b.mobileEt.setText("   ");
        b.codeEt.setText("1234");
        b.sendCodeTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before.toString(), b.sendCodeTv.getText().toString());
        assertTrue(b.sendCodeTv.isEnabled());
        assertFalse(b.loginBtn.isEnabled());
    }

    @Test
    public void phoneLoginShowsTheAccountInMineAndLogoutClearsIt() throws Exception {
        // Builds an 11-digit number from a fixed seven-digit prefix and the last four digits of
        // System.nanoTime, zero-padded. For example, a remainder of 42 gives 13800130042, so
        // separate runs are unlikely to reuse a phone.
        String phone = "1380013" + String.format("%04d", (int) (System.nanoTime() % 10000));
        // the server asks a video for the new-user red packet, so the walk tabs that get the login's
        // InitEvent don't collect it
        System.setProperty("standin.newbee.video", "true");
        // a new phone: no earlier test's session or device account for the login to take over
        AppUtil.clearLoginData();
        SPUtils.getInstance().put("device_id", "device-" + System.nanoTime());
        // the quick-login sheet's phone entry opens the phone login in its plain mode
        LoginMainActivity sheet = Robolectric.buildActivity(LoginMainActivity.class, new Intent()).setup().get();
        // The tap must finish the sheet and start MobileLoginActivity; that started intent is then
        // used to build the activity, so it opens with whatever extras the sheet set.
        sheet.loginDialog.findViewById(R.id.mobile_login_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isFinishing());
        Intent opened = shadowOf(sheet).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), opened.getComponent().getClassName());
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, opened).setup().get();
        ActivityMobileLoginBinding b = login.binding;
        assertEquals(login.getString(R.string.mobile_login), b.mobileLoginTitle.getText().toString());
        b.mobileEt.setText(phone);
        b.sendCodeTv.performClick();
        // The code is sent asynchronously, so the test waits until the server holds one for this
        // phone before typing it in.
        until(() -> StandInServer.smsCode(phone) != null);
        b.codeEt.setText(StandInServer.smsCode(phone));
        assertTrue(b.loginBtn.isEnabled());
        b.loginBtn.performClick();
        until(login::isFinishing);
        // Success finishes the screen with result code 100 and leaves isStatusZero true. The
        // account is stored as not a tourist; the default of true in getBoolean means a missing
        // key fails this check.
        assertEquals(100, shadowOf(login).getResultCode());
        assertTrue(AppUtil.isStatusZero());
        assertFalse(SPUtils.getInstance().getBoolean("login_isTourist", true));

        TabConfig.setTabs(Arrays.asList("walk", "mine"), "mine");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The expected nickname is 用户 ("user") followed by the phone's last four digits, for
        // example 用户0042 for 13800130042.
        String nickname = "用户" + phone.substring(7);
        TextView name = home.findViewById(R.id.name_tv);
        until(() -> nickname.contentEquals(name.getText()));
        assertEquals(nickname, name.getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.total_coins)).getText().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        ActivitySettingsBinding s = settings.binding;
        // The logout row must be shown. Tapping it must finish Settings, turn isStatusZero false
        // and remove login_token from the preferences.
        assertEquals(View.VISIBLE, s.logOutView.getVisibility());
        assertEquals("退出登录", s.logoutText.getText().toString());
        s.logOutView.performClick();
        until(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertFalse(AppUtil.isStatusZero());
        assertNull(SPUtils.getInstance().getString("login_token", null));
    }

    @Test
    public void weChatsCodeBecomesTheWeChatUsersSession() throws Exception {
        // the WeChat app hands its auth response, with a code, to the app's WXEntryActivity, in the
        // extras the SDK's handleIntent checks (its checksum made by the SDK's own function)
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-" + System.nanoTime();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", weChat = "com.tencent.mm";
        // Besides the response, the extras carry the message fields and a checksum computed from
        // this same content, version number and package. Changing any one of them means
        // recomputing the checksum with the same values.
        Intent fromWeChat = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", weChat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, weChat));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        until(entry::isFinishing);
        assertTrue(AppUtil.isStatusZero());
        assertFalse(SPUtils.getInstance().getBoolean("login_isTourist", true));

        MyInfoCenterActivity info = Robolectric.buildActivity(MyInfoCenterActivity.class, new Intent()).setup().get();
        ActivityMyInfoCenterBindingImpl shown = (ActivityMyInfoCenterBindingImpl) info.binding;
        // The info center fills its rows asynchronously, so the test waits for the third row to
        // read 已绑定 ("bound") and then expects a first row starting with 微信用户 ("WeChat user").
        until(() -> "已绑定".contentEquals(shown.thirdTextView.getText()));
        assertEquals("已绑定", shown.thirdTextView.getText().toString());
        assertTrue(shown.firstTextView.getText().toString().startsWith("微信用户"));
    }
}
