/*
 * A signing request made from the game's agreement number, with a uid set later; toMapParams gives
 * both under fixed keys and toString prints that map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding-agreement signing request. */
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    /**
     * Only the agreement number is checked: null or empty fails, while the uid may stay null.
     */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A fresh map on each call; an unset uid goes in as a null value.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
