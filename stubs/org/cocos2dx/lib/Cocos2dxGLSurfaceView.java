/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView, which no registry serves: only the input
 * white list and the game UI times that CPPManager sets, with no view or renderer behind them.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;

public class Cocos2dxGLSurfaceView {
    public static boolean isAllUse = false;
    public static ArrayList<String> mLocalWhiteList = new ArrayList<>();
    public static int hideGameUITime = 0;
    public static int showGameUITime = 0;
}
