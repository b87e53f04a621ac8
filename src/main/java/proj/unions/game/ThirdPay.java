/*
 * Places the game's orders with the SDK's billing and reports role status changes to the SDK. run
 * packs the order's owner fields into one JSON string and passes it, together with the item
 * details and CPPManager's shared roleInfo, to SdkStandIn.pay. A paid answer is passed on to the
 * game through CPPManager.sendRechargeResult, and an unpaid one is only logged. Both role methods
 * go through report, which differs only in the isNewRole flag it passes.
 */
package proj.unions.game;

import com.quicksdk.SdkStandIn;

import org.json.JSONException;
import org.json.JSONObject;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.L;

/**
 * Hands the game's orders to billing and reports the player's role to the SDK.
 */
public class ThirdPay {
    /**
     * The class holds no fields, so each call returns a fresh instance that is as good as any
     * other.
     */
    public static ThirdPay create(){
        return new ThirdPay();
    }

    public void run(String serverId, String loginId, String uuid, String roleName, int roleLv,
                    String itemId, String itemName, int itemPrice, int itemNum, String extraMsg,
                    String paymentType, String unionId){
        // If a put throws JSONException, pay is never called, so the game gets no recharge result
        // at all.
        try {
            // The game's server reads the order's owner back from this extra string.
            JSONObject extra = new JSONObject();
            extra.put("serverId", serverId);
            extra.put("loginId", loginId);
            extra.put("uuid", uuid);
            extra.put("roleName", roleName);
            extra.put("roleLv", roleLv);
            extra.put("paymentType", paymentType);
            extra.put("unionId", unionId);
            extra.put("extraMsg", extraMsg);
            SdkStandIn.pay(itemId, itemName, itemPrice, itemNum, extra.toString(),
                    CPPManager.getInstance().roleInfo, paid -> {
                        // Only a paid answer reaches the game; ThirdPayTest expects nothing sent
                        // to C++ when the answer is unpaid.
                        if(paid){
                            CPPManager.getInstance().sendRechargeResult();
                        }else{
                            L.d("recharge unpaid:" + itemId);
                        }
                    });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /** A new role. */
    public void setYijieNewRoleData(String status, String roleId, String roleName, String roleLevel,
                                    String zoneId, String zoneName, String vip) throws Throwable {
        // Flags the report as a new role; ThirdPayTest expects status createrole to arrive with
        // new true.
        report(status, true, roleId, roleName, roleLevel, zoneId, zoneName, vip);
    }

    /** An update of an existing role. */
    public void setYijieRoleUpdateData(String status, String roleId, String roleName, String roleLevel,
                                       String zoneId, String zoneName, String vip) throws Throwable {
        report(status, false, roleId, roleName, roleLevel, zoneId, zoneName, vip);
    }

    /**
     * Calls setYijieData first and reads CPPManager's roleInfo afterwards, in that order.
     */
    private void report(String status, boolean isNewRole, String roleId, String roleName, String roleLevel,
                        String zoneId, String zoneName, String vip) throws Throwable {
        CPPManager.getInstance().setYijieData(status, roleId, roleName, roleLevel, zoneId, zoneName, vip);
        SdkStandIn.reportRole(CPPManager.getInstance().roleInfo, status, isNewRole);
    }
}
