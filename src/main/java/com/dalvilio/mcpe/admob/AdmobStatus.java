/*
 * Enumerates four status values: not initialized, personalized, non-personalized and
 * pay-for-disabled.
 */
package com.dalvilio.mcpe.admob;

public enum AdmobStatus {
    NOT_INITIALIZED, PERSONALIZED, NON_PERSONALIZED, PAY_FOR_DISABLED
}
