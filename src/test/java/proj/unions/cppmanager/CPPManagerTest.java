/*
 * Drives CPPManager as the game's C++ would. Notices go in through recv as a type, a param and
 * JSON, and queries through returnResultToCPP, which answers with strings. Outgoing messages are
 * read back from the log through sent(). CPPManager and the Cocos2dxGLSurfaceView fields are
 * static and shared, so values set in one test can carry into another.
 */
package proj.unions.cppmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.quicksdk.entity.GameRoleInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CPPManagerTest extends GameTestBase {

    @Test
    public void handshakeSendsCreatedThenLoginAddressThenPhoneInfo() throws Throwable {
        // The version files go into getFilesDir, the folder that SuperTools.getAPKPath reads.
        File lib = new File(activity.getFilesDir(), "clientVersion_lib");
        File res = new File(activity.getFilesDir(), "clientVersion_res");
        Files.write(lib.toPath(), "1.4.0".getBytes());
        Files.write(res.toPath(), "1.4.7".getBytes());
        cpp.recv(cpp.Third_ThirdPlatformManager_Has_Created_C2J, "", none);

        List<String[]> sent = sent();
        // The handshake sends exactly three messages: created, then the login address, then the
        // phone info.
        assertEquals(3, sent.size());
        assertEquals(cpp.Third_CPPPlarformManager_Has_Created_J2C, sent.get(0)[0]);
        assertEquals("2", sent.get(0)[1]);
        assertEquals(cpp.Third_SetLoginServiceAddress_J2C, sent.get(1)[0]);
        JSONObject address = new JSONObject(sent.get(1)[2]);
        assertEquals("127.0.0.1", address.getString("IP"));
        assertEquals("8001", address.getString("Port"));
        assertEquals(cpp.Third_SavePhoneInfo_J2C, sent.get(2)[0]);
        JSONObject phone = new JSONObject(sent.get(2)[2]);
        assertEquals(Build.MODEL, phone.getString("MODEL"));
        // Compared as an Object, so the value must be an Integer 1001, not the string "1001" that
        // the order extra carries.
        assertEquals(1001, phone.get("UnionId"));
        assertEquals("1.4.0", phone.getString("LibVersion"));
        assertEquals("1.4.7", phone.getString("ResVersion"));
        assertEquals(1, phone.getInt("APKVersionCode"));
        assertEquals("1.0", phone.getString("APKVersionName"));
        // The phone info must mark login as going through the SDK and hide the UI login button.
        assertTrue(phone.getBoolean("isThirdLogin"));
        assertFalse(phone.getBoolean("isShowUILoginBtn"));

        lib.delete();
        res.delete();
        cpp.recv(cpp.Third_ThirdPlatformManager_Has_Created_C2J, "", none);
        // The second handshake sends three more messages, at indexes 3 to 5, so index 5 is its
        // phone info.
        phone = new JSONObject(sent().get(5)[2]);
        // With the files gone, the keys must be left out entirely rather than sent empty.
        assertFalse(phone.has("LibVersion"));
        assertFalse(phone.has("ResVersion"));
    }

    @Test
    public void voiceRoleInfoKeepsUuidAndNameUntilValidJson() throws Throwable {
        cpp.recv(cpp.Third_RoleInfo_Sound_C2J, "{\"uuid\":\"u7\",\"name\":\"Bea\"}", none);
        // The second message is cut-off JSON, so the uuid and name from the first must survive
        // unchanged.
        cpp.recv(cpp.Third_RoleInfo_Sound_C2J, "{\"uuid\":", none);
        assertEquals("u7", cpp.getUuid());
        assertEquals("Bea", cpp.getName());
    }

    @Test
    public void backButtonFinishesTheActivity() throws Throwable {
        cpp.recv(cpp.Third_NoticeBackBtnEvent_C2J, "", none);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showLoadResBgHidesTheCoverOnlyWhenTheRoleIsWhole() throws Throwable {
        // The cover is MainActivity's content view, so it is the content frame's first child.
        View cover = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GameRoleInfo before = cpp.roleInfo;
        JSONObject role = role();
        // Without roleVipLv the role is incomplete, so the cover must stay and roleInfo must
        // remain the same object.
        role.remove("roleVipLv");
        cpp.recv(cpp.Third_NoticeGameStatus_C2J, "showLoadResBg", role);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertSame(before, cpp.roleInfo);

        cpp.recv(cpp.Third_NoticeGameStatus_C2J, "showLoadResBg", role());
        // closeOverUi posts through runOnUiThread, which runs at once when called on the UI
        // thread, so GONE is visible right away.
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void inputWhiteListSetsEntriesAndTimes() throws Throwable {
        cpp.recv(cpp.Third_InputWhiteList_C2J, "All",
                new JSONObject().put("hideGameUITime", 5).put("showGameUITime", 7));
        assertTrue(Cocos2dxGLSurfaceView.isAllUse);
        assertTrue(Cocos2dxGLSurfaceView.mLocalWhiteList.isEmpty());
        assertEquals(5, Cocos2dxGLSurfaceView.hideGameUITime);
        assertEquals(7, Cocos2dxGLSurfaceView.showGameUITime);

        // Entries split on '#', and "a#b" gives [a, b]; with no times in the JSON, the earlier
        // hide time of 5 must stay.
        cpp.recv(cpp.Third_InputWhiteList_C2J, "a#b", none);
        assertFalse(Cocos2dxGLSurfaceView.isAllUse);
        assertEquals(Arrays.asList("a", "b"), Cocos2dxGLSurfaceView.mLocalWhiteList);
        assertEquals(5, Cocos2dxGLSurfaceView.hideGameUITime);

        // A non-numeric time such as "soon" is ignored, so the hide time stays 5 while the list is
        // still replaced.
        cpp.recv(cpp.Third_InputWhiteList_C2J, "c", new JSONObject().put("hideGameUITime", "soon"));
        assertEquals(Arrays.asList("c"), Cocos2dxGLSurfaceView.mLocalWhiteList);
        assertEquals(5, Cocos2dxGLSurfaceView.hideGameUITime);
    }

    @Test
    public void queriesAnswerFromTheDeviceTheApkAndTheIntent() {
        assertEquals(activity.getFilesDir().getAbsolutePath(), cpp.returnResultToCPP(cpp.Third_GameRes_Path_C2J, "", ""));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 1 is ConnectivityManager.TYPE_WIFI; with no active network, the type falls to "-1" and
        // connected to "false".
        assertEquals("1", cpp.returnResultToCPP(cpp.Third_GetPhoneNetworkType_C2J, "", ""));
        assertEquals("true", cpp.returnResultToCPP(cpp.Third_GetPhoneNetworkIsConn_C2J, "", ""));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("-1", cpp.returnResultToCPP(cpp.Third_GetPhoneNetworkType_C2J, "", ""));
        assertEquals("false", cpp.returnResultToCPP(cpp.Third_GetPhoneNetworkIsConn_C2J, "", ""));

        assertEquals(activity.getApplicationInfo().sourceDir, cpp.returnResultToCPP(cpp.Third_Install_Apk_Zip_Dir_C2J, "", ""));
        assertEquals("pkm", cpp.returnResultToCPP(cpp.Third_Install_Apk_Zip_Filter_C2J, "", ""));
        // The account and password come from the launch intent extras set in GameTestBase.
        assertEquals("player1", cpp.returnResultToCPP(cpp.Third_APK_Account_C2J, "", ""));
        assertEquals("secret1", cpp.returnResultToCPP(cpp.Third_APK_Password_C2J, "", ""));
        // An unknown query type is answered with an empty string.
        assertEquals("", cpp.returnResultToCPP("Third_Unknown_C2J", "", ""));
    }

    @Test
    public void noticesReachCpp() throws Exception {
        cpp.sendSoundInfoToCpp("room1", "voice/1.amr", "hello");
        cpp.noticeGameReLogin();
        cpp.setPlayBgSound(false);
        cpp.setLoginBtnStatus(true);
        cpp.sendRechargeResult();

        List<String[]> sent = sent();
        // Each of the five notices sends one message, in call order.
        assertEquals(5, sent.size());
        assertEquals(cpp.Third_Sound_URL_TEXT, sent.get(0)[0]);
        // The voice URL goes both as the param and inside the JSON, with the room and the text.
        assertEquals("voice/1.amr", sent.get(0)[1]);
        JSONObject sound = new JSONObject(sent.get(0)[2]);
        assertEquals("room1", sound.getString("RoomExt"));
        assertEquals("voice/1.amr", sound.getString("voiceUrl"));
        assertEquals("hello", sound.getString("readText"));
        assertEquals(cpp.Third_NoticeReLogin_J2C, sent.get(1)[0]);
        // Only the type and param are compared; the background-sound notice goes out under the
        // Third_Set_BackSound_C2J type.
        assertEquals(Arrays.asList(cpp.Third_Set_BackSound_C2J, "false"), Arrays.asList(sent.get(2)).subList(0, 2));
        assertEquals(Arrays.asList(cpp.Third_OperateLoginBtn_J2C, "true"), Arrays.asList(sent.get(3)).subList(0, 2));
        assertEquals(cpp.Third_Recharge_J2C, sent.get(4)[0]);
    }
}
