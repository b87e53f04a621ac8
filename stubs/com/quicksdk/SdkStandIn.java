/*
 * Stand-in for the sign-in, billing and role-report SDK that the game ships (com.quicksdk), which no
 * registry serves. Its own small design, not the SDK's API: it signs in a guest with an id and a token
 * that it makes itself, answers every order unpaid unless a test's own call has set it to pay, and
 * logs the orders and role reports that it gets.
 */
package com.quicksdk;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

import java.util.UUID;

public class SdkStandIn {
    private static final String TAG = "SdkStandIn";

    public interface LoginCallback {
        void onLogin(String userId, String token);
    }

    public interface PayCallback {
        void onPay(boolean paid);
    }

    private static boolean paying = false;

    /** For tests only: whether billing answers paid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public static void login(LoginCallback callback) {
        String userId = "guest-" + UUID.randomUUID().toString().substring(0, 8);
        String token = UUID.randomUUID().toString();
        Log.d(TAG, "signed in " + userId + " token " + token);
        callback.onLogin(userId, token);
    }

    public static void pay(String itemId, String itemName, int price, int count, String extra,
                           GameRoleInfo role, PayCallback callback) {
        Log.d(TAG, "order " + itemId + " " + itemName + " price " + price + " x" + count
                + " extra " + extra + " by " + role + (paying ? ": paid" : ": unpaid"));
        callback.onPay(paying);
    }

    public static void reportRole(GameRoleInfo role, String status, boolean isNewRole) {
        Log.d(TAG, "role report " + status + " new " + isNewRole + ": " + role);
    }
}
