/*
 * Sends recharge and role status notices through recv and reads what reached the SDK from its log.
 * paying is static in SdkStandIn, so the @After step turns it off again to keep the unpaid default
 * for other tests.
 */
package proj.unions.cppmanager;

import com.quicksdk.SdkStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ThirdPayTest extends GameTestBase {

    private static JSONObject order() throws Exception {
        return role().put("itemId", "gem60").put("itemName", "60 gems").put("itemPrice", 6)
                .put("itemNum", 1).put("extraMsg", "first").put("paymentType", "card");
    }

    @After
    public void unpaid() {
        SdkStandIn.setPaying(false);
    }

    @Test
    public void paidRechargeSendsTheResultAndCarriesTheUnionId() throws Throwable {
        SdkStandIn.setPaying(true);
        cpp.recv(cpp.Third_Recharge_C2J, "", order());
        String order = sdkLog().get(0);
        // The order line starts with the item id, name, price and count, followed by the JSON
        // extra.
        assertTrue(order, order.startsWith("order gem60 60 gems price 6 x1 "));
        // In the extra, unionId is the string "1001".
        assertTrue(order, order.contains("\"unionId\":\"1001\""));
        assertTrue(order, order.contains("\"extraMsg\":\"first\""));
        List<String[]> sent = sent();
        assertEquals(1, sent.size());
        assertEquals(cpp.Third_Recharge_J2C, sent.get(0)[0]);
    }

    @Test
    public void unpaidRechargeSendsNothing() throws Throwable {
        cpp.recv(cpp.Third_Recharge_C2J, "", order());
        // The unpaid branch logs under tag "L", so the SDK log holds only the order line.
        assertTrue(sdkLog().get(0).endsWith(": unpaid"));
        assertEquals(0, sent().size());
    }

    @Test
    public void rechargeWithAMissingFieldNeverReachesBilling() throws Throwable {
        JSONObject order = order();
        order.remove("paymentType");
        cpp.recv(cpp.Third_Recharge_C2J, "", order);
        // Missing paymentType must stop the order before pay, so the SDK logs nothing.
        assertEquals(0, sdkLog().size());
    }

    @Test
    public void gameAndPlayerStatusesReportTheRole() throws Throwable {
        cpp.recv(cpp.Third_NoticeGameStatus_C2J, "entryGame", role());
        cpp.recv(cpp.Third_PlayerStatus_C2J, "upgradeRoleLv", role());
        cpp.recv(cpp.Third_PlayerStatus_C2J, "createName", role());
        List<String> log = sdkLog();
        assertEquals(3, log.size());
        // entryGame maps to enterServer and upgradeRoleLv to levelUp, both with new false;
        // createName maps to createrole with new true.
        assertEquals("role report enterServer new false: role u1 Ann lv 12 vip 2 on S3", log.get(0));
        assertEquals("role report levelUp new false: role u1 Ann lv 12 vip 2 on S3", log.get(1));
        assertEquals("role report createrole new true: role u1 Ann lv 12 vip 2 on S3", log.get(2));
    }

    @Test
    public void roleInfoReplacesZeroAndEmptyValues() throws Throwable {
        JSONObject role = role().put("uuid", "0").put("roleLv", 0).put("roleVipLv", 0)
                .put("roleName", "").put("serverName", "");
        cpp.recv(cpp.Third_PlayerStatus_C2J, "upgradeRoleLv", role);
        // Zero and empty values are replaced: uuid "0" becomes 1111, levels 0 become 1, and empty
        // names become fixed placeholder text.
        assertEquals("role report levelUp new false: role 1111 nonononono_roleName lv 1 vip 1 on nonononon_zoneName",
                sdkLog().get(0));
    }
}
