/*
 * Sends login notices through recv and checks that the user the SDK signs in is the one told to
 * C++ and later saved. Because the SDK makes a fresh id and token on every sign-in, the expected
 * values are parsed back from its last log line.
 */
package proj.unions.cppmanager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class ThirdLoginTest extends GameTestBase {

    /** {user id, token} of the SDK's last sign-in. */
    private String[] signedIn() {
        List<String> log = sdkLog();
        // Splits a line such as "signed in guest-1a2b3c4d token <uuid>" into {id, token}.
        return log.get(log.size() - 1).substring("signed in ".length()).split(" token ");
    }

    private void assertLoginNoticeFor(String userId, String[] sent) throws Exception {
        assertEquals(cpp.Third_NoticeLogin_J2C, sent[0]);
        // The login notice's JSON must carry the signed-in id under "account".
        assertEquals(userId, new JSONObject(sent[2]).getString("account"));
    }

    // loginCount is static and never reset, so every OpenLoginUI of the process stays in this test.
    @Test
    public void firstOpenLoginUISignsInAndLaterOnesEnableTheButton() throws Throwable {
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "OpenLoginUI", none);
        assertLoginNoticeFor(signedIn()[0], sent().get(0));

        // Every OpenLoginUI after the first only turns the login button on, with "true" as the
        // param.
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "OpenLoginUI", none);
        assertEquals(cpp.Third_OperateLoginBtn_J2C, sent().get(1)[0]);
        assertEquals("true", sent().get(1)[1]);
    }

    @Test
    public void clickLoginBtnSignsInAndLoginSuccessSavesTheUser() throws Throwable {
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "ClickLoginBtn", none);
        String[] user = signedIn();
        assertLoginNoticeFor(user[0], sent().get(0));

        cpp.recv(cpp.Third_NoticeReLogin_C2J, "LoginSuccess", none);
        // LoginSuccess saves the id and token into shared preferences, and the two queries read
        // them back.
        assertEquals(user[0], cpp.returnResultToCPP(cpp.Third_Login_UserName_C2J, "", ""));
        assertEquals(user[1], cpp.returnResultToCPP(cpp.Third_Login_UserPassword_C2J, "", ""));
    }

    @Test
    public void closeLoginUIDisablesAndLoginFailedEnablesTheButton() throws Throwable {
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "CloseLoginUI", none);
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "LoginFailed", none);
        List<String[]> sent = sent();
        // Closing sends a button "false", and a failed login sends "true", with nothing else in
        // between.
        assertEquals(2, sent.size());
        assertEquals(cpp.Third_OperateLoginBtn_J2C, sent.get(0)[0]);
        assertEquals("false", sent.get(0)[1]);
        assertEquals(cpp.Third_OperateLoginBtn_J2C, sent.get(1)[0]);
        assertEquals("true", sent.get(1)[1]);
    }
}
