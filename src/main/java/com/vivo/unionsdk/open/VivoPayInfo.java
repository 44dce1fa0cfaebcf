/*
 * Holds one order's fields. Games fill them through Builder, and the SDK later adds the account
 * uid and token, the withhold and push flags, and may rescale the amount. toMapParams flattens
 * everything into the string map that is sent on, with extra parameters copied first so that the
 * fixed keys win on a clash. getCallbackKey picks which order number identifies the result,
 * depending on pushBySdk.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** One order handed to the store: built by the game, completed with the account by the SDK. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean withHoldPay;
    /**
     * Chooses the key that getCallbackKey returns. It is false by default, so transNo is used
     * until setPushBySdk(true) is called.
     */
    private boolean pushBySdk;
    /**
     * Holds the extra parameters added through Builder.appendExtParams. getExtraMap hands out this
     * same live map, so changes made to it reach toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Orders the SDK sends itself are matched by the game's order number, others by the store's. */
    public String getCallbackKey() {
        // Example: with pushBySdk true and cpOrderNo "A1" this returns "A1"; with pushBySdk false
        // it returns transNo.
        return pushBySdk ? cpOrderNo : transNo;
    }

    /** True when the order carries extra parameters, which only newer store apps take. */
    public boolean hasSecondNum() {
        return !extraMap.isEmpty();
    }

    /** Old store apps take the amount in yuan instead of fen. */
    public void unitConvert() {
        try {
            // The amount is parsed as a whole number of fen and divided by 100 with two decimals
            // in Locale.US, so "1234" becomes "12.34" and "5" becomes "0.05". A second call on
            // "12.34" fails to parse and keeps the value. A null amount also throws here and stays
            // null.
            orderAmount = String.format(java.util.Locale.US, "%.2f", Long.parseLong(orderAmount) / 100.0);
        } catch (NumberFormatException e) {
            // already converted or not a number: left as it is
        }
    }

    public Map<String, String> toMapParams() {
        // Copying extraMap first means the fixed keys below overwrite an extra parameter of the
        // same name; for example, appendExtParams("appId", "x") is lost.
        Map<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        // The key is cpOrderNumber, not the field name. Unset fields go in as null values, which
        // HashMap allows.
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        // uid and token are left out when null or empty, so a map built before the SDK sets them
        // has neither key.
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }

    @Override
    public String toString() {
        // Prints the same map that toMapParams builds, including the token when it is set.
        return "VivoPayInfo" + toMapParams();
    }

    /**
     * Each Builder wraps a single VivoPayInfo. build returns that same instance every time, so
     * setters called after build still change the object already handed out.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
