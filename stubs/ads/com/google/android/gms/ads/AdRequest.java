// Stand-in for the ad SDK (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ad load asks for: the test devices and whether the app is child-directed.
 */
public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    /** How long a load takes, as a fetch over the network would. */
    static final long LOAD_MILLIS = 500;

    /**
     * Kept but never read, because loads here ignore the request, unlike the SDK, where these
     * settings shape the ad returned.
     */
    private final List<String> testDevices;
    private final boolean childDirected;

    private AdRequest(Builder builder) {
        testDevices = builder.testDevices;
        childDirected = builder.childDirected;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private boolean childDirected;

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean tag) {
            childDirected = tag;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
