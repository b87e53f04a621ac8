package proj.unions.cppmanager;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import proj.unions.game.MainActivity;

/** Launches the game as a player would, and reads what Java hands to the engine and the SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * A process-wide singleton, so any state that CPPManager keeps carries over from one test to
     * the next.
     */
    protected final CPPManager cpp = CPPManager.getInstance();
    protected final JSONObject none = new JSONObject();
    protected MainActivity activity;

    @Before
    public void launch() {
        // The extras use the names that MainActivity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("account", "player1")
                .putExtra("password", "secret1");
        // setup() runs onCreate, so each test starts with a fresh activity registered in
        // SuperTools.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the game's C++ got from Java, in order, each as {type, param, json}. */
    protected List<String[]> sent() {
        List<String[]> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxHelper")) {
            // Only "to C++" lines count; queries log as "asked C++" and are skipped.
            if (item.msg.startsWith("to C++: ")) {
                // A limit of 3 keeps a JSON that contains " | " whole in the third field.
                out.add(item.msg.substring("to C++: ".length()).split(" \\| ", 3));
            }
        }
        return out;
    }

    /** What the SDK got, in order. */
    protected List<String> sdkLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkStandIn")) {
            out.add(item.msg);
        }
        return out;
    }

    /** A role as the game's C++ describes it. */
    protected static JSONObject role() throws JSONException {
        // Tests remove roleVipLv from this role to make it incomplete.
        return new JSONObject().put("serverId", 3).put("serverName", "S3").put("loginId", "L1")
                .put("uuid", "u1").put("roleName", "Ann").put("roleLv", 12).put("roleVipLv", 2);
    }
}
