package proj.unions.cppmanager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: launches MainActivity under Robolectric with an account and a password, then
 * plays the game's C++ part through CPPManager and prints what Java answers.
 * Run it with: mvn -q test -Dtest=StartGame
 */
public class StartGame extends GameTestBase {

    @Test
    public void play() throws Throwable {
        // Prints the SDK and engine log lines, which are all this run shows.
        ShadowLog.stream = System.out;
        JSONObject role = role();
        // Follows a session in order: handshake, open login (this signs in on the first opening of
        // the process), success saves the user, load screen hides the cover, entry reports the
        // role.
        cpp.recv(cpp.Third_ThirdPlatformManager_Has_Created_C2J, "", none);
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "OpenLoginUI", none);
        cpp.recv(cpp.Third_NoticeReLogin_C2J, "LoginSuccess", none);
        cpp.recv(cpp.Third_NoticeGameStatus_C2J, "showLoadResBg", role);
        cpp.recv(cpp.Third_NoticeGameStatus_C2J, "entryGame", role);
        System.out.println("saved login name: " + cpp.returnResultToCPP(cpp.Third_Login_UserName_C2J, "", ""));
        System.out.println("APK account: " + cpp.returnResultToCPP(cpp.Third_APK_Account_C2J, "", ""));
    }
}
