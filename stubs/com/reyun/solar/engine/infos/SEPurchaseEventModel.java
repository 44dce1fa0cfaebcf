// Stand-in for the SolarEngine attribution SDK's purchase event (the vendor SDK is not served).
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEPurchaseEventModel {
    public final double payAmount;

    public SEPurchaseEventModel(String orderId, double payAmount, String currencyType, String payType,
                                String productId, String productName, int productCount, int payStatus,
                                String failReason, JSONObject customProperties) {
        this.payAmount = payAmount;
    }
}
