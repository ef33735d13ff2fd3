/*
 * Carries one order from the cashier to the order request and the pay channel. The trade, the
 * price and the chosen pay type are fixed when it is built, while charge, payParam and hidden are
 * set later. The pay-type getters read straight from the PayTypesSchema, so a null payChannel
 * makes them throw. Serializing the bean also needs PayTypesSchema to be serializable.
 */
package com.fentenix.interfaces.bean;

import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;

import java.io.Serializable;

/**
 * An order to pay (or charge) the trade TT with a price in cents through a pay type; the hub adds
 * what the server answers for the channel.
 */
public class OrderBean implements Serializable {
    private final String TT;
    private final long price;
    private final PayTypesSchema payChannel;
    /**
     * False unless setCharge is called; HttpReqTask.order sends it as Charge, so it must be set
     * before ordering.
     */
    private boolean charge;
    /**
     * Null until setPayParam is called; the constructor does not fill it.
     */
    private String payParam;
    private boolean hidden;

    public OrderBean(String TT, long price, PayTypesSchema payChannel) {
        this.TT = TT;
        this.price = price;
        this.payChannel = payChannel;
    }

    public String getTT() {
        return TT;
    }

    public long getPrice() {
        return price;
    }

    public PayTypesSchema getPayChannel() {
        return payChannel;
    }

    public int getPayType() {
        return payChannel.ID;
    }

    public String getPayTypeKey() {
        return payChannel.Key;
    }

    public String getPayChannelName() {
        return payChannel.Name;
    }

    public String getPayChannelEntry() {
        return payChannel.Entry;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
