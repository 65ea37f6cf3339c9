/*
 * Read-only view of an ApiRequest that gives an ad screen its volume, orientation, ids and host
 * activity.
 */
package com.talmetec.api2.core;

import android.app.Activity;

import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.request.ApiRequest;

/**
 * What an API ad screen needs of its request.
 */
public class ApiRequestConfig {
    private final ApiRequest request;

    public ApiRequestConfig(ApiRequest request) {
        this.request = request;
    }

    public boolean isVolumeOn() {
        // With no ad info the volume defaults to on.
        return request.getAdInfo() == null || request.getAdInfo().getRequest().isVolumnOn();
    }

    /** 1 = landscape. */
    public int getOrientation() {
        // Only an ext parameter of exactly 1 gives landscape. Missing ad info or any other value,
        // such as 2, gives 0.
        return request.getAdInfo() != null && request.getAdInfo().getRequest().getExtParameters().getInt("orientation", 0) == 1 ? 1 : 0;
    }

    public String getRequestId() {
        return request.getRequestId();
    }

    /**
     * Passes on any ApiActivityNullException thrown by the request.
     */
    public Activity getActivity() throws ApiActivityNullException {
        return request.getActivity();
    }

    public String getSlotId() {
        return request.getCodeId();
    }
}
