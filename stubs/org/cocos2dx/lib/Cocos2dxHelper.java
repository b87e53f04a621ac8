/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper, which no registry serves. The real engine hands
 * these calls to the game's C++ through JNI; no C++ game stands behind this one, so it logs them.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static void sendMsgToCPlusPlus(String eventType, String eventParam, String eventJson) {
        Log.d(TAG, "to C++: " + eventType + " | " + eventParam + " | " + eventJson);
    }

    public static String getResultFromCPP(String eventType, String eventParam, String eventJson) {
        Log.d(TAG, "asked C++: " + eventType + " | " + eventParam + " | " + eventJson);
        return "";
    }
}
