/*
 * Covers resetting a forgotten password by SMS code, the texts shown for numbers that cannot get a
 * code, and changing the password from settings, against the stubs started before each test. The
 * flows pass from screen to screen through followWhenAsked and Host.follow. Several end with
 * Account.logIn to show which password the server now accepts.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Account.logIn;
import static com.dalvetro.huinongbao.app.Account.requestCode;
import static com.dalvetro.huinongbao.app.Host.app;
import static com.dalvetro.huinongbao.app.Host.followWhenAsked;
import static com.dalvetro.huinongbao.app.Host.text;
import static com.dalvetro.huinongbao.app.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvetro.huinongbao.app.ui.mine.ChangePwdActivity;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;
import com.dalvetro.huinongbao.app.ui.user.ForgetPwd;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.ui.user.SetNewPwd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void startServer() {
        Stubs.start();
    }

    @Test
    public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        Activity login = Host.start(LoginActivity.class);
        Host.tap(login.findViewById(R.id.link_forget_pwd));
        Activity forget = Host.follow();
        assertTrue(forget instanceof ForgetPwd);
        requestCode(forget, "13800000002");
        // Stubs.smsCode reads the code issued for the number, so the test types the code a user
        // would receive.
        type(forget, R.id.val, Stubs.smsCode("13800000002"));
        Host.tap(forget.findViewById(R.id.register));
        Activity setNew = followWhenAsked();
        assertTrue(setNew instanceof SetNewPwd);

        type(setNew, R.id.pwd1, "newpw123");
        type(setNew, R.id.pwd2, "newpw123");
        Host.tap(setNew.findViewById(R.id.submit));
        // Submitting the new password returns to login with a success toast.
        assertTrue(followWhenAsked() instanceof LoginActivity);
        assertEquals("密码设置成功", Host.toast());

        // The old password now gets the server's wrong-password text, and the new one logs user 2
        // in.
        logIn("13800000002", "123456");
        assertEquals("密码错误", Host.toast());
        logIn("13800000002", "newpw123");
        assertEquals(Long.valueOf(2), app().getMember().getHnUserId());
    }

    @Test
    public void onlyAUsableRegisteredNumberGetsACodeOthersShowTheirTexts() {
        Activity forget = Host.start(ForgetPwd.class);
        // Each number is paired with the tips text expected for it, and all four requests go
        // through the same ForgetPwd screen.
        String[][] cases = { { "13712345678", "该手机号未注册" }, { "13700000091", "账号被禁用" },
                { "13700000092", "账号被锁定" }, { "13700000093", "手机号未绑定" } };
        for (String[] c : cases) {
            requestCode(forget, c[0]);
            assertEquals(c[1], text(forget, R.id.text_tips));
        }
        // Since no request succeeded, the code button still shows its initial label.
        assertEquals("获取验证码", text(forget, R.id.validate));
    }

    @Test
    public void changingThePasswordLogsOutAndOpensLoginWhereTheNewOneWorks() {
        logIn("13800000001", "123456");
        Activity setting = Host.start(SystemSetting.class);
        Host.tap(setting.findViewById(R.id.modify_pwd));
        Activity change = Host.follow();
        assertTrue(change instanceof ChangePwdActivity);
        type(change, R.id.old_pwd, "123456");
        type(change, R.id.new_pwd, "abc1234");
        type(change, R.id.confirm_pwd, "abc1234");
        Host.tap(change.findViewById(R.id.save_btn));
        Activity login = followWhenAsked();
        assertTrue(login instanceof LoginActivity);
        // The login screen opened after a change carries fromChangePwd, and by then the member is
        // already cleared.
        assertTrue(login.getIntent().getBooleanExtra("fromChangePwd", false));
        assertNull(app().getMember());
        assertEquals("密码修改成功，请牢记。", Host.toast());

        logIn("13800000001", "abc1234");
        assertEquals(Long.valueOf(1), app().getMember().getHnUserId());
    }

    @Test
    public void aWrongOldPasswordIsRefusedOnThePhone() {
        logIn("13800000001", "123456");
        Activity change = Host.start(ChangePwdActivity.class);
        type(change, R.id.old_pwd, "654321");
        type(change, R.id.new_pwd, "abc1234");
        type(change, R.id.confirm_pwd, "abc1234");
        Host.tap(change.findViewById(R.id.save_btn));
        // The old password is refused at once with a toast; 300 ms later no screen has opened and
        // the member is unchanged.
        assertEquals("输入当前密码错误", Host.toast());
        Host.settle(300);
        assertNull(Host.follow());
        assertEquals(Long.valueOf(1), app().getMember().getHnUserId());
    }
}
