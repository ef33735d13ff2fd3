package com.fentenix.sdk.main;

import com.fentenix.interfaces.PayChannelInterface;
import com.fentenix.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes each pay channel's SDK once, from the class its pay type names, and keeps it by name.
 */
public class HubFactory {
    private static HubFactory instance;
    private final Map<String, PayChannelInterface> channels = new HashMap<String, PayChannelInterface>();

    public static synchronized HubFactory getInstance() {
        if (instance == null) {
            instance = new HubFactory();
        }
        return instance;
    }

    /**
     * Null when the class cannot be loaded or made.
     */
    public synchronized PayChannelInterface creatPayChannel(String payChannelName, String payChannelEntry) {
        // Channels are cached by name, not by entry class. A later call with the same name returns
        // the first channel, whatever entry it gives.
        PayChannelInterface channel = channels.get(payChannelName);
        if (channel == null) {
            try {
                // The entry class must have a public no-argument constructor and implement
                // PayChannelInterface. A failed cast is caught like a failed load.
                channel = (PayChannelInterface) Class.forName(payChannelEntry).newInstance();
                // Only a made channel is cached, so a failed load is tried again on the next call.
                channels.put(payChannelName, channel);
            } catch (Exception e) {
                Logger.error("HubFactory", "creatPayChannel " + payChannelEntry + " fail " + e);
            }
        }
        return channel;
    }
}
