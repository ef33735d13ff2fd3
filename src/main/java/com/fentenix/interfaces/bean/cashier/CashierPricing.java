package com.fentenix.interfaces.bean.cashier;

import com.fentenix.interfaces.network.protocol.response.QueryChargeListRspponse;
import com.fentenix.interfaces.network.protocol.schemas.AccountSchema;
import com.fentenix.interfaces.network.protocol.schemas.PayTypesSchema;
import com.fentenix.interfaces.network.protocol.schemas.RechrSelectsSchema;

import java.util.List;

/**
 * What the cashier shows, as the server last sent it: the account, the pay types, the charge
 * amounts and the charge trade.
 */
public class CashierPricing {
    /**
     * One shared instance: the notify methods replace fields as answers arrive, and the getters
     * return the stored lists themselves.
     */
    private static CashierPricing instance;
    private String TT;
    private AccountSchema accountSchema;
    private List<PayTypesSchema> payTypes;
    private List<RechrSelectsSchema> rechrs;

    public static synchronized CashierPricing getInstance() {
        if (instance == null) {
            instance = new CashierPricing();
        }
        return instance;
    }

    public String getTT() {
        return TT;
    }

    public AccountSchema getAccountSchema() {
        return accountSchema;
    }

    public List<PayTypesSchema> getPayTypes() {
        return payTypes;
    }

    public List<RechrSelectsSchema> getRechrs() {
        return rechrs;
    }

    /**
     * A null schema replaces the stored one, unlike a null charge list answer.
     */
    public void notifyAccountSchema(AccountSchema accountSchema) {
        this.accountSchema = accountSchema;
    }

    public void notifyPayTypeSchema(List<PayTypesSchema> payTypes) {
        this.payTypes = payTypes;
    }

    /**
     * A null response (one that could not be decoded) leaves the list and the trade as they are.
     */
    public void notifyQueryChargeListRspponse(QueryChargeListRspponse response) {
        if (response != null) {
            // The trade and the amounts are set together, so TT always belongs to the listed
            // amounts.
            this.TT = response.TT;
            this.rechrs = response.Rechrs;
        }
    }
}
