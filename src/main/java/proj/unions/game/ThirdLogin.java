package proj.unions.game;

import android.content.Context;

import com.quicksdk.SdkStandIn;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.SuperTools;

/**
 * Follows the game's login UI: starts the SDK's sign-in, hands the signed-in user to the game and
 * saves the login once the game reports it successful.
 */
public class ThirdLogin {
    private static String userId = "";
    private static String token = "";

    /**
     * With first, signs in at once; otherwise it only re-enables the login button and leaves the
     * choice to the player.
     */
    public static void fromOpenLoginUI(boolean first){
        if(first){
            login();
        }else{
            CPPManager.getInstance().setLoginBtnStatus(true);
        }
    }

    public static void fromClickLoginBtn(){
        login();
    }

    public static void fromCloseLoginUI(){
        CPPManager.getInstance().setLoginBtnStatus(false);
    }

    /**
     * Only a confirmed login is saved, as the id and token of the last SDK sign-in, which are ""
     * if none has happened.
     */
    public static void fromLoginStatus(boolean success){
        if(success){
            SuperTools.getInstance().getCurActivity().getSharedPreferences("login_data", Context.MODE_PRIVATE).edit()
                    .putString("name", userId)
                    .putString("pw", token)
                    .apply();
        }else{
            CPPManager.getInstance().setLoginBtnStatus(true);
        }
    }

    private static void login(){
        SdkStandIn.login((id, tk) -> {
            // Kept until fromLoginStatus confirms; the game gets only the id.
            userId = id;
            token = tk;
            CPPManager.getInstance().noticeLoginGame(id);
        });
    }
}
