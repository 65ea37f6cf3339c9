/*
 * Type for the controller of a reward video ad; it adds nothing to AdController.
 */
package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdController;

public interface RewardAdController extends AdController {
}
