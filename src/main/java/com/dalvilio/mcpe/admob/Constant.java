/*
 * Gathers three string constants so every caller spells these ad setting keys the same way.
 */
package com.dalvilio.mcpe.admob;

public class Constant {

    public static final String DISABLE_ADS = "disable_ads";
    public static final String ADMOB_STATUS = "admobStatus";

    public static final String ADMOB_CHANGE_STATUS = "admob.ads.chance.status";

}
