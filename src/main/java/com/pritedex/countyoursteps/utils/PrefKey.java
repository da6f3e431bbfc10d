/*
 * Holds the string keys passed to Pref for stored profile, gallery selection, last health reading
 * and notification settings values. The stored string values, not the field names, identify saved
 * data, so changing a value makes entries saved earlier unreachable. Because the fields are not
 * final, reassigning one at run time redirects every later read and write that uses it.
 */
package com.pritedex.countyoursteps.utils;

public class PrefKey {

    public static String WEIGHT = "Weight";
    public static String HEIGHT = "Height";
    public static String STEPGOAL = "StepGoal";
    public static String HEARTGOAL = "HeartGoal";
    public static String USERTYPE = "user_type";

    public static String USERIMAGE = "UserImage";
    public static String FIRSTNAME = "FirstName";
    public static String LASTNAME = "LastName";
    public static String EMAILID = "EmailId";
    public static String ISLOGIN = "isLogin";
    public static String SOCIALID = "socialID";
    public static String ISABOUTUSER = "about_user";
    public static String SLEEPFLAG = "sleepFlag";
    public static String QUATE = "Quate";

    /**
     * Each gallery category (focus, sleep, relax, breath) has four keys: a base key plus name,
     * image and time variants.
     */
    public static String GELLARYFOCUS = "gellaryfocus";
    public static String GELLARYFOCUSNAME = "gellaryfocusName";
    public static String GELLARYFOCUSIMAGE = "gellaryfocusImage";
    public static String GELLARYFOCUSTIME = "gellaryfocusTime";

    public static String GELLARYSLEEP = "gellarysleep";
    public static String GELLARYSLEEPNAME = "gellarysleepName";
    public static String GELLARYSLEEPIMAGE = "gellarysleepImage";
    public static String GELLARYSLEEPTIME = "gellarysleepTime";

    public static String GELLARYRELAX = "gellaryrelax";
    /**
     * Values in this group do not follow the field names (for example "gellaryrelaNamex"). Keep
     * them unchanged so existing saved entries still match.
     */
    public static String GELLARYRELAXNAME = "gellaryrelaNamex";
    public static String GELLARYRELAXIMAGE = "gellaryrelaImage";
    public static String GELLARYRELAXTIME = "gellaryrelaTime";

    public static String GELLARYBREATH = "gellarybreath";
    public static String GELLARYBREATHNAME = "gellarybreathName";
    public static String GELLARYBREATHIMAGE = "gellarybreathImage";
    public static String GELLARYBREATHTIME = "gellarybreathTime";
    public static String BIRTHDAY = "birthday";

    /**
     * Each reading key has a companion key ending in DATE.
     */
    public static String LASTBP = "lastBP";
    public static String LASTBPDATE = "lastBPdate";

    public static String LASTBMI = "lastBmi";
    public static String LASTBMIDATE = "lastBmidate";

    public static String LASTSUGAR = "lastSugar";
    public static String LASTSUGARDATE = "lastSugardate";

    //Settings
    public static String NOTIFICATION_MESSAGE = "notifications_new_message";
    /**
     * Start and stop settings each come in a "_24" form and a "_show" form, alongside the plain
     * keys at the end of the class.
     */
    public static String NOTIFICATIONS_NEW_MESSAGE_RINGTONE = "notifications_new_message_ringtone";
    public static String NOTIFICATION_START_24 = "pref_notification_start_24";
    public static String NOTIFICATION_START_SHOW = "pref_notification_start_show";
    public static String NOTIFICATION_STOP_24 = "pref_notification_stop_24";
    public static String NOTIFICATION_STOP_SHOW = "pref_notification_stop_show";
    public static String NOTIFICATION_FREQUENCY_SHOW = "notification_frequency_show";
    public static String MESSAGE_TO_SHOW = "message_to_show";

    public static String NOTIFICATION_START    = "pref_notification_start";
    public static String NOTIFICATION_STOP = "pref_notification_stop";
    public static String NOTIFICATION_FREQUENCY = "notification_frequency";

}
