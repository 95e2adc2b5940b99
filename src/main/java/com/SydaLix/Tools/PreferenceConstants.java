/*
 * String constants gathered so every caller uses one spelling per stored preference key; nothing
 * here reads or writes the values the keys name.
 */
package com.SydaLix.Tools;

public class PreferenceConstants {
    public static final String KEY_AdmobOpen = "AdmobOpen";
    public static final String KEY_AdmobInter = "AdmobInter";
    public static final String KEY_AdmobReward = "AdmobReward";
    public static final String KEY_UserTypeOrganic = "UserTypeOrganic";

    public static final String KEY_Enter_Game_DayCount = "EnterGameDayCount"; //进入游戏日子的数量

    public static final String KEY_Time_LastEnterGame = "Time_LastEnterGame"; //上次进入游戏的时间
}
