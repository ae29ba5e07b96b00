/*
 * Holds the app type string as a shared constant.
 */
package com.ixnofen.heartrate.finger.config;

public interface Constants {
    String appType = "heartFinger";
}
