package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** An account top-up request; the SDK gives it a trans number. */
public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("transNo", transNo);
        return map;
    }
}
