/*
 * Tests the two-step sign-up against the servers Stubs.start resets before each test. Step one
 * takes a mobile number, the code sent to it and agreement to the terms. Step two takes a password
 * twice and a Chinese name. Each test begins on a fresh Register screen. A valid code is read back
 * with Stubs.smsCode, so requestCode must have made the server send one first.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Account.requestCode;
import static com.dalvetro.huinongbao.app.Host.app;
import static com.dalvetro.huinongbao.app.Host.followWhenAsked;
import static com.dalvetro.huinongbao.app.Host.text;
import static com.dalvetro.huinongbao.app.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.mine.ClauseActivity;
import com.dalvetro.huinongbao.app.ui.user.RegistStep2;
import com.dalvetro.huinongbao.app.ui.user.Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * This number is not in the servers' data files, so it can register. The number 13800000001
     * used below is already taken.
     */
    private static final String NEW_MOBILE = "13712345678";
    private static final String PHONE_RULE = "请输入13/14/15/17/18开头的11位阿拉伯数字";

    private Register register;

    @Before
    public void openRegister() {
        Stubs.start();
        register = Host.start(Register.class);
    }

    /**
     * Checking the agreement box is part of every submit here, since next stays disabled without
     * it.
     */
    private void typeCodeAndTapNext(String code) {
        type(register, R.id.val, code);
        Host.tap(register.findViewById(R.id.check_box_agreement));
        Host.tap(register.findViewById(R.id.register));
    }

    @Test
    public void newNumberRegistersThroughBothStepsAndOpensMainLoggedIn() {
        requestCode(register, NEW_MOBILE);
        // Once a code is sent, the button shows a countdown in seconds and cannot be tapped.
        assertTrue(text(register, R.id.validate).matches("\\d+s"));
        assertFalse(register.findViewById(R.id.validate).isClickable());
        // a space left after the number once the code was sent
        type(register, R.id.mobile, NEW_MOBILE + " ");
        // The trailing space typed after the number must not stop it matching the number the code
        // was sent to.
        typeCodeAndTapNext(Stubs.smsCode(NEW_MOBILE));
        Activity step2 = followWhenAsked();
        assertTrue(step2 instanceof RegistStep2);

        type(step2, R.id.pwd1, "abc123");
        type(step2, R.id.pwd2, "abc123");
        type(step2, R.id.cont_name, "赵新农");
        Host.tap(step2.findViewById(R.id.submit));
        // Submitting step two logs the new member in, opens Main and finishes both sign-up
        // screens.
        assertTrue(followWhenAsked() instanceof Main);
        assertEquals(NEW_MOBILE, app().getMember().getMobile());
        assertEquals("赵新农", app().getMember().getUserDto().getLinkMan());
        assertTrue(step2.isFinishing());
        assertTrue(register.isFinishing());
    }

    @Test
    public void takenNumberShowsTheServersMsgAndAWrongCodeIsRefused() {
        requestCode(register, "13800000001");
        // A taken number shows the server's message and leaves the code button clickable, since no
        // countdown started.
        assertEquals("该手机号已注册", text(register, R.id.text_tips));
        assertTrue(register.findViewById(R.id.validate).isClickable());

        requestCode(register, NEW_MOBILE);
        // Derives a six-digit code that always differs from the sent one. For example, 123456
        // gives 123457, and 999999 wraps through the modulo to 0, padded by %06d to 000000.
        String wrong = String.format("%06d", (Integer.parseInt(Stubs.smsCode(NEW_MOBILE)) + 1) % 1000000);
        typeCodeAndTapNext(wrong);
        // The refusal comes back from the server, so the test waits until the toast appears
        // instead of for a fixed time.
        Host.settleUntil(() -> Host.toast() != null);
        assertEquals("验证码错误", Host.toast());
        assertNull(Host.follow());
    }

    @Test
    public void nextNeedsAValidNumberASixDigitCodeAndTheAgreementWhoseLinkOpensTheClause() {
        View next = register.findViewById(R.id.register);
        requestCode(register, "12345678901");
        // The number does not start with an allowed prefix, so the rule tip shows and the button
        // keeps its label with no countdown.
        assertEquals(PHONE_RULE, text(register, R.id.text_tips));
        assertEquals("获取验证码", text(register, R.id.validate));

        type(register, R.id.mobile, NEW_MOBILE);
        type(register, R.id.val, "123456");
        // Next is enabled only with the agreement checked and a code of exactly six digits.
        // Dropping to five digits disables it again.
        assertFalse(next.isEnabled());
        Host.tap(register.findViewById(R.id.check_box_agreement));
        assertTrue(next.isEnabled());
        type(register, R.id.val, "12345");
        assertFalse(next.isEnabled());

        Host.tap(register.findViewById(R.id.text_agree_detail));
        assertTrue(Host.follow() instanceof ClauseActivity);
    }

    @Test
    public void stepTwoNeedsTwoEqualValidPasswordsAndAChineseName() {
        // Starts step two directly with the mobile extra that step one would pass, skipping step
        // one.
        Activity step2 = Host.start(new Intent(app(), RegistStep2.class).putExtra("mobile", NEW_MOBILE));
        View submit = step2.findViewById(R.id.submit);
        type(step2, R.id.pwd1, "ab");
        step2.findViewById(R.id.pwd1).requestFocus();
        // Moving focus away from pwd1 is what shows its length tip. Typing alone does not.
        step2.findViewById(R.id.pwd2).requestFocus();
        assertEquals("请输入6-16位的字母、阿拉伯数字、符号", text(step2, R.id.text_pwd1_tips));

        type(step2, R.id.pwd1, "abc123");
        type(step2, R.id.pwd2, "abc124");
        type(step2, R.id.cont_name, "赵新农");
        step2.findViewById(R.id.cont_name).requestFocus();
        assertEquals("您的两次密码输入不一致", text(step2, R.id.text_pwd2_tips));
        // Differing passwords show the mismatch tip and keep submit disabled even with a valid
        // name.
        assertFalse(submit.isEnabled());

        type(step2, R.id.pwd2, "abc123");
        assertTrue(submit.isEnabled());
        // A name in Latin letters shows the Chinese-name tip and disables submit again, although
        // both passwords now match.
        type(step2, R.id.cont_name, "Zhao");
        step2.findViewById(R.id.pwd1).requestFocus();
        assertEquals("姓名请输入中文！", text(step2, R.id.text_linkman_tips));
        assertFalse(submit.isEnabled());
    }
}
