/*
 * Bridges the native C++ game layer and the Android side through string event types. Java pushes
 * events to C++ with send, C++ pushes events into recv, and C++ pulls synchronous string answers
 * through returnResultToCPP. recv dispatches on the event type to login, payment, role-report and
 * touch white-list handling. The platform-created event starts a handshake that replies and then
 * sends the login server address and the device info. Role data from C++ is kept in playerUuid,
 * playerName and roleInfo, which other classes read later through the getters and the public
 * field; one lazily built instance is shared through getInstance.
 */
package proj.unions.cppmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import proj.unions.game.MainActivity;
import proj.unions.game.ThirdLogin;
import proj.unions.game.ThirdPay;
import proj.unions.general.L;
import proj.unions.general.PropertiesData;
import proj.unions.general.SuperTools;

public class CPPManager {
    private static CPPManager mCPPM = null;
    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static CPPManager getInstance(){
        if(mCPPM == null){
            mCPPM = new CPPManager();
        }
        return mCPPM;
    }

    /**
     * Event-type strings that recv and returnResultToCPP compare against, or that are passed to
     * send; each value is identical to its field name.
     */
    final public String Third_Install_Apk_Zip_Dir_C2J = "Third_Install_Apk_Zip_Dir_C2J";

    final public String Third_Install_Apk_Zip_Filter_C2J = "Third_Install_Apk_Zip_Filter_C2J";

    final public String Third_Test = "Third_Test";
    final public String Third_ThirdPlatformManager_Has_Created_C2J = "Third_ThirdPlatformManager_Has_Created_C2J";
    final public String Third_Log_Debug_C2J = "Third_Log_Debug_C2J";
    final public String Third_RoleInfo_Has_Finished_C2J = "Third_RoleInfo_Has_Finished_C2J";
    final public String Third_Login_UserName_C2J = "Third_Login_UserName_C2J";
    final public String Third_Login_UserPassword_C2J = "Third_Login_UserPassword_C2J";
    final public String Third_Login_IP_C2J = "Third_Login_IP_C2J";
    final public String Third_Login_Port_C2J = "Third_Login_Port_C2J";
    final public String Third_Login_UniondId_C2J = "Third_Login_UniondId_C2J";
    final public String Third_GameRes_Path_C2J = "Third_GameRes_Path_C2J";

    final public String Third_Show_Login_C2J = "Third_Show_Login_C2J";
    final public String Third_Show_Payment_C2J = "Third_Show_Payment_C2J";
    final public String Third_Mobile_Model_C2J = "Third_Mobile_Model_C2J";

    final public String Third_Local_Service_C2J = "Third_Local_Service_C2J";

    final public String Third_CPPPlarformManager_Has_Created_J2C = "Third_CPPPlarformManager_Has_Created_J2C";
    final public String Third_Enter_Second_J2C = "Third_Enter_Second_J2C";
    final public String Third_Exit_Game_J2C = "Third_Exit_Game_J2C";
    final public String Third_Sound_StartRecord ="Third_Sound_StartRecord";
    final public String Third_Sound_StopRecord = "Third_Sound_StopRecord";
    final public String Third_Sound_PlayRecord = "Third_Sound_PlayRecord";
    final public String Third_Sound_URL_TEXT = "Third_Sound_URL_TEXT";
    final public String Third_RoleInfo_Sound_C2J = "Third_RoleInfo_Sound_C2J";
    final public String Third_Set_BackSound_C2J = "Third_Set_BackSound_C2J";
    final public String Third_Recharge_C2J = "Third_Recharge_C2J";
    final public String Third_Recharge_J2C = "Third_Recharge_J2C";
    final public String Third_SetLoginServiceAddress_J2C = "Third_SetLoginServiceAddress_J2C";

    final public String Third_SavePhoneInfo_J2C = "Third_SavePhoneInfo_J2C";

    final public String Third_GetPhoneNetworkType_C2J = "Third_GetPhoneNetworkType_C2J";
    final public String Third_GetPhoneNetworkIsConn_C2J = "Third_GetPhoneNetworkIsConn_C2J";

    final public String Third_UnionId_J2C = "Third_UnionId_J2C";
    final public String Third_PopAd_C2J = "Third_PopAd_C2J";
    final public String Third_NoticeBackBtnEvent_C2J = "Third_NoticeBackBtnEvent_C2J";
    final public String Third_APK_Account_C2J = "Third_APK_Account_C2J";
    final public String Third_APK_Password_C2J = "Third_APK_Password_C2J";

    final public String Third_NoticeReLogin_C2J = "Third_NoticeReLogin_C2J";
    final public String Third_NoticeReLogin_J2C = "Third_NoticeReLogin_J2C";
    final public String Third_NoticeLogin_J2C = "Third_NoticeLogin_J2C";
    final public String Third_OperateLoginBtn_J2C = "Third_OperateLoginBtn_J2C";

    final public String Third_NoticeGameStatus_C2J = "Third_NoticeGameStatus_C2J";
    final public String Third_PlayerStatus_C2J = "Third_PlayerStatus_C2J";

    final public String  Third_UseAndroidHttp_C2J = "Third_UseAndroidHttp_C2J";
    final public String Third_InputWhiteList_C2J = "Third_InputWhiteList_C2J";

    /**
     * Filled by the Third_RoleInfo_Sound_C2J event; until then getUuid and getName return empty
     * strings.
     */
    private String playerUuid = "";
    private String playerName = "";

    /**
     * Becomes true when the platform-created handshake event arrives in recv.
     */
    private boolean isInitCPPManager = false;

    /**
     * Forwards the three strings unchanged to the native side; callers pass eventJson already
     * serialized, or an empty string when there is no payload.
     */
    public void send (final String eventType,final String eventParam,final String eventJson){
        Cocos2dxHelper.sendMsgToCPlusPlus(eventType,eventParam,eventJson);
    }
    /**
     * Dispatches on eventType, which must be non-null because equals is called on it; types
     * matching no branch are ignored. Only the setYijieData call in the game-status branch can
     * raise the declared Throwable.
     */
    public void recv(final String eventType,final String eventParam,final JSONObject eventJson) throws Throwable{
        if(eventType.equals(Third_ThirdPlatformManager_Has_Created_C2J)){

            isInitCPPManager = true;
            JSONObject eventJsonData = new JSONObject();
            // The reply carries an empty JSON object "{}" as its payload.
            send(Third_CPPPlarformManager_Has_Created_J2C,"2",eventJsonData.toString());

            // Order matters here: the created reply goes first, then the login address, then the
            // device info.
            sendLoginAddress();
            sendPhoneInfo();

        }else if(eventType.equals(Third_RoleInfo_Has_Finished_C2J)){
            L.d("role data:"+eventParam);
        }else if(eventType.equals(Third_Log_Debug_C2J)){
            L.d("debug:"+eventParam);
        }else if(eventType.equals(Third_Sound_StartRecord)||eventType.equals(Third_Sound_StopRecord)
                ||eventType.equals(Third_Sound_PlayRecord)){
            //NOT USE
        }else if(eventType.equals(Third_RoleInfo_Sound_C2J)){
            L.d("debug:"+eventParam);
            try {
                // eventParam is parsed as JSON here, not eventJson. If "name" is missing,
                // playerUuid has already been updated while playerName keeps its old value.
                JSONObject tp = new JSONObject(eventParam);
                playerUuid = tp.getString("uuid");
                playerName = tp.getString("name");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(eventType.equals(Third_Recharge_C2J)){
            // recharge reads everything from eventJson; eventParam is passed but not read there.
            recharge(eventParam,eventJson);
        }else if(eventType.equals(Third_PopAd_C2J)){
        }else if(eventType.equals(Third_NoticeBackBtnEvent_C2J)){
            // The back button event from C++ exits the whole game.
            MainActivity.exitGame();
        }else if(eventType.equals(Third_NoticeReLogin_C2J)){


            L.d("===from login eventParam:"+eventParam);

            // eventParam must be non-null; values other than the five literals below are ignored.
            if(eventParam.equals("OpenLoginUI")){

                // loginCount is static, so only the very first OpenLoginUI passes true. Example:
                // first call sees 0 and passes true, the count becomes 1, and every later call
                // passes false.
                if(loginCount <=0){
                    ThirdLogin.fromOpenLoginUI(true);
                }else{
                    ThirdLogin.fromOpenLoginUI(false);
                }

                loginCount++;
            }else if(eventParam.equals("CloseLoginUI")){

                ThirdLogin.fromCloseLoginUI();
            }else if(eventParam.equals("ClickLoginBtn")){

                ThirdLogin.fromClickLoginBtn();
            }else if(eventParam.equals("LoginSuccess")){

                ThirdLogin.fromLoginStatus(true);
            }else if(eventParam.equals("LoginFailed")){

                ThirdLogin.fromLoginStatus(false);
            }
        }else if(eventType.equals(Third_NoticeGameStatus_C2J)){
            L.d("==================GameStatus:"+eventParam);

            try {
                // A missing key throws JSONException here, before setYijieData runs, so roleInfo
                // is left unchanged for that event.
                int serverId = eventJson.getInt("serverId");
                String serverName = eventJson.getString("serverName");
                String loginId = eventJson.getString("loginId");
                String uuid = eventJson.getString("uuid");
                String roleName = eventJson.getString("roleName");
                int roleLv = eventJson.getInt("roleLv");
                int roleVipLv = eventJson.getInt("roleVipLv");

                // This runs for every game status before eventParam is checked, so roleInfo is
                // refreshed even for statuses with no other action.
                setYijieData("tongji", uuid, roleName, String.valueOf(roleLv), String.valueOf(serverId), serverName, String.valueOf(roleVipLv));
                L.d("-->>yanyan"+eventJson.toString());
                // Entering the game reports the same role fields under "enterServer", with the
                // numeric values converted to strings.
                if(eventParam.equals("entryGame")){
                    ThirdPay.create().setYijieRoleUpdateData("enterServer", uuid, roleName, String.valueOf(roleLv), String.valueOf(serverId), serverName, String.valueOf(roleVipLv));
                    L.d("-->>yanyanroleLv"+roleLv);
                }else if(eventParam.equals("showLoadResBg")){
                    // Closes the overlay once C++ shows its resource-loading background.
                    MainActivity.closeOverUi();
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(eventType.equals(Third_PlayerStatus_C2J)){
            L.d("==================GPlayerStatus:"+eventParam);

            try {
                // Reads the same seven fields as the game-status branch, but only "upgradeRoleLv"
                // and "createName" lead to a report.
                int serverId = eventJson.getInt("serverId");
                String serverName = eventJson.getString("serverName");
                String loginId = eventJson.getString("loginId");
                String uuid = eventJson.getString("uuid");
                String roleName = eventJson.getString("roleName");
                int roleLv = eventJson.getInt("roleLv");
                int roleVipLv = eventJson.getInt("roleVipLv");

                if (eventParam.equals("upgradeRoleLv")) {
                    ThirdPay.create().setYijieRoleUpdateData("levelUp", uuid, roleName, String.valueOf(roleLv), String.valueOf(serverId), serverName, String.valueOf(roleVipLv));
                }else if(eventParam.equals("createName")){
                    ThirdPay.create().setYijieNewRoleData("createrole", uuid, roleName, String.valueOf(roleLv), String.valueOf(serverId), serverName, String.valueOf(roleVipLv));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if(eventType.equals(Third_InputWhiteList_C2J)){
            // reset under white list value
            Cocos2dxGLSurfaceView.isAllUse  = false;
            // Clearing before filling makes each message replace the white list rather than append
            // to it.
            Cocos2dxGLSurfaceView.mLocalWhiteList.clear();
            if (eventParam.equals("All")){
                Cocos2dxGLSurfaceView.isAllUse = true;
            }else {
                // Entries are separated by "#". Example: "a#b" gives "a" and "b", and trailing
                // empty entries are dropped by split. An empty eventParam still adds one empty
                // string.
                String[] argList = eventParam.split("#");
                for(int i = 0; i < argList.length; ++i) {
                    Cocos2dxGLSurfaceView.mLocalWhiteList.add(argList[i]);
                }
            }

            try {
                // Both keys are optional; an absent key leaves the earlier time value in place.
                if (eventJson.has("hideGameUITime")){
                    Cocos2dxGLSurfaceView.hideGameUITime = eventJson.getInt("hideGameUITime");
                }
                if (eventJson.has("showGameUITime")){
                    Cocos2dxGLSurfaceView.showGameUITime = eventJson.getInt("showGameUITime");
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous query into the native side; the result string comes straight back from it.
     */
    public String getResultFromCPP(final String eventType,final  String eventParam,final String eventJson){
        return Cocos2dxHelper.getResultFromCPP(eventType,eventParam,eventJson);
    }

    //c++请求获得信息
    public String returnResultToCPP(final String eventType,final  String eventParam,final String eventJson){
        // data starts empty, so Third_Test, Third_Login_UniondId_C2J and any unknown type return
        // "".
        String data = "";
        if(eventType.equals(Third_Test)){
        }else if(eventType.equals(Third_Login_UserName_C2J)){
            // The name and pw preferences are read from the private "login_data" file,
            // with "" when the key is absent.
            SharedPreferences sp = SuperTools.getInstance().getCurActivity().getSharedPreferences("login_data", Context.MODE_PRIVATE);
            // Returns the stored account name.
            data = sp.getString("name", "");
        }else if(eventType.equals(Third_Login_UserPassword_C2J)){
            SharedPreferences sp = SuperTools.getInstance().getCurActivity().getSharedPreferences("login_data", Context.MODE_PRIVATE);
            data = sp.getString("pw", "");
        }
        else if(eventType.equals(Third_Login_UniondId_C2J)){

        }else if(eventType.equals(Third_GameRes_Path_C2J)){
            // These three types return at once and skip the second if-chain below.
            return SuperTools.getInstance().getAPKPath();
        }else if(eventType.equals(Third_GetPhoneNetworkType_C2J)){
            // The numeric network type is returned as its decimal text.
            return String.valueOf(SuperTools.getInstance().getPhoneNetworkType());
        }else if(eventType.equals(Third_GetPhoneNetworkIsConn_C2J)){
            return String.valueOf(SuperTools.getInstance().getPhoneIsConnected());
        }

        // This second chain runs after the first chain has either set data or matched nothing. It
        // only overwrites data for its own event types.
        if(eventType.equals(Third_Install_Apk_Zip_Dir_C2J)){
            // Path of the installed APK file on the device.
            data = SuperTools.getInstance().getCurActivity().getApplicationInfo().sourceDir;
        }else if(eventType.equals(Third_Install_Apk_Zip_Filter_C2J)){
            // Fixed filter string returned to C++ for the APK zip query.
            data = "pkm";
        }else if(eventType.equals(Third_APK_Account_C2J)){
            // The account and password are served from static fields held by MainActivity.
            data = MainActivity.gAccount;
            L.d("==========_APK_Account_C2J");
        }else if(eventType.equals(Third_APK_Password_C2J)){
            data = MainActivity.gPassword;
        }

        return data;
    }

    /**
     * Sends a voice-message result to C++. The url is sent both as the event parameter and inside
     * the JSON payload; tag doubles as the log tag if building the JSON fails.
     */
    public void sendSoundInfoToCpp(String tag, String url, String re_text){
        try {
            JSONObject tp = new JSONObject();
            tp.put("RoomExt", tag);
            tp.put("voiceUrl",url);
            tp.put("readText",re_text);
            send(Third_Sound_URL_TEXT,url,tp.toString());
        }catch (Exception e){
            Log.d(tag,"send sendSoundInfoToCpp failed");
        }
    }

    public String getUuid(){
        return playerUuid;
    }

    public String getName(){
        return  playerName;
    }

    /**
     * Asks C++ to log in again; no parameter or payload is sent.
     */
    public void noticeGameReLogin(){
        send(Third_NoticeReLogin_J2C,"","");
    }
    /**
     * Static, so the count persists for the whole process and is not reset by any shown code.
     */
    private static int loginCount = 0;

    /**
     * The account comes from the caller, while "psw" is always the same fixed value.
     */
    public void noticeLoginGame(String data){
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("account", data);
            eventJson.put("psw", "888888");
            send(Third_NoticeLogin_J2C,"",eventJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Any missing or mistyped key throws JSONException and aborts before ThirdPay.run, so no
     * payment is started. serverId is read as a string here, while the status branches read it as
     * an int.
     */
    private void recharge(String eventParam,JSONObject eventJson){
        try {
            String serverId = eventJson.getString("serverId");
            String loginId = eventJson.getString("loginId");
            String uuid = eventJson.getString("uuid");
            String roleName = eventJson.getString("roleName");
            int roleLv = eventJson.getInt("roleLv");
            String itemId = eventJson.getString("itemId");
            String itemName = eventJson.getString("itemName");
            int itemPrice = eventJson.getInt("itemPrice");
            int itemNum = eventJson.getInt("itemNum");
            String extraMsg = eventJson.getString("extraMsg");
            String paymentType = eventJson.getString("paymentType");
            // The union id comes from the properties store, not from the event payload.
            String unionId = PropertiesData.getInstance().getString("UNION_ID");
            ThirdPay.create().run(serverId,loginId,uuid,roleName, roleLv,itemId,itemName,itemPrice,itemNum,extraMsg,paymentType,unionId);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Notifies C++ that a recharge has finished; no result details are passed.
     */
    public void sendRechargeResult(){
        send(Third_Recharge_J2C,"","");
    }
    /**
     * The flag travels as the text "true" or "false" in the event parameter.
     */
    public void setLoginBtnStatus(boolean flag){
        send(Third_OperateLoginBtn_J2C,String.valueOf(flag),"");
    }
    /**
     * IP and port are sent as strings exactly as stored in the properties.
     */
    public void sendLoginAddress(){
        String ip = PropertiesData.getInstance().getString("LOGIN_SERVER_IP");
        String port = PropertiesData.getInstance().getString("LOGIN_SERVER_PORT");
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("IP",ip);
            eventJson.put("Port",port);
            send(Third_SetLoginServiceAddress_J2C,"",eventJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public void sendPhoneInfo(){
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("MODEL",SuperTools.getInstance().getModel());
            eventJson.put("IMEI",SuperTools.getInstance().getIMEI());
            // UNION_ID must be numeric. Integer.valueOf throws NumberFormatException otherwise,
            // which this JSONException catch does not handle, so the exception propagates to the
            // caller.
            eventJson.put("UnionId",Integer.valueOf(PropertiesData.getInstance().getString("UNION_ID")));


            // Library and resource version strings are read from local files and sent as-is.
            String temp_lib = SuperTools.getInstance().readLocalFile("clientVersion_lib");
            String temp_res = SuperTools.getInstance().readLocalFile("clientVersion_res");

            eventJson.put("LibVersion",temp_lib);
            eventJson.put("ResVersion",temp_res);

            eventJson.put("APKVersionCode",SuperTools.getInstance().getVersionCode());
            eventJson.put("APKVersionName",SuperTools.getInstance().getVersionName());

            // Fixed flags telling C++ that login goes through the third-party flow and that its
            // own login button stays hidden.
            eventJson.put("isThirdLogin",true);
            eventJson.put("isShowUILoginBtn",false);

            L.d("=====eventJson:"+eventJson.toString());

            send(Third_SavePhoneInfo_J2C,"",eventJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The play flag travels as "true" or "false" in the event parameter.
     */
    public void setPlayBgSound(boolean play){
        send(Third_Set_BackSound_C2J,String.valueOf(play),"");
    }

    /**
     * Replaces zero, null or empty inputs with placeholder values before building a new roleInfo.
     * Example: roleId "0" becomes "1111", roleLevel "0" becomes "1" and vip "0" becomes "1".
     * Non-zero values such as "35" are kept as they are.
     */
    public void setYijieData(String statuString, String roleId,String roleName, String roleLevel, 
                             String zoneId,   String zoneName, String vip) throws Throwable {
        L.d("--setYijieData()-->>"+roleId+","+roleName+","+roleLevel+","+zoneId+","+zoneName+","+vip);
        if (roleId == null || roleId.equals("0")) {
            roleId = "1111";
        }
        if (roleName == null || roleName.equals("")) {
            roleName = "nonononono_roleName";
        }
        if (roleLevel == null || roleLevel.equals("0")) {
            roleLevel = "1";
        }
        // This branch is empty; zoneId is not used in building roleInfo.
        if (zoneId != null && zoneId.endsWith("0")) {
        }
        if (zoneName == null || zoneName.equals("")) {
            zoneName = "nonononon_zoneName";
        }
        if (vip == null || vip.equals("0")) {
            vip = "1";
        }

        // A new object is created on each call, so readers holding the old roleInfo reference
        // keep the stale data.
        roleInfo = new GameRoleInfo();
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setServerName(zoneName);
        roleInfo.setVipLevel(vip);

    }
    /**
     * Null until setYijieData has run at least once; readers must handle that case.
     */
    public GameRoleInfo roleInfo;

}
