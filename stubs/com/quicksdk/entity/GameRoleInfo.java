/*
 * Stand-in for the role info of the sign-in, billing and role-report SDK (com.quicksdk), which no
 * registry serves: the setters that the game calls, and the text that the SDK stand-in logs.
 */
package com.quicksdk.entity;

public class GameRoleInfo {
    private String roleId;
    private String userLevel;
    private String roleName;
    private String serverName;
    private String vipLevel;

    public void setGameRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setGameUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setGameRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "role " + roleId + " " + roleName + " lv " + userLevel + " vip " + vipLevel + " on " + serverName;
    }
}
