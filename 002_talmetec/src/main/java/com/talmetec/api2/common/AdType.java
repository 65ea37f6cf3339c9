/*
 * The kinds of API ad a request can ask for; RequestLoader sends the constant's name as apiAdType.
 */
package com.talmetec.api2.common;

public enum AdType {
    NONE, LOAD, REWARD_VIDEO, NATIVE
}
