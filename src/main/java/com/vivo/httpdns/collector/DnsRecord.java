/*
 * Holds the outcome of one DNS lookup for a host and turns it into JSON for collection. Records
 * can only be made through create. It stamps a request id from the clock and keeps the given
 * per-IP request records, taking the TTL limit from the first of them. The ip, error code,
 * carrier, ISP and DNS server are filled in afterwards through setters. toJson and toString read
 * every field, so those setters must run before serializing for their values to appear.
 */
package com.vivo.httpdns.collector;

import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import com.vivo.httpdns.logging.HttpDnsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {
    private static final String TAG = null;
    public static final String KEY_HOST = null;
    public static final String KEY_REQUEST_ID = null;
    public static final String KEY_CLIENT_IP = null;
    public static final String KEY_IP = null;
    public static final String KEY_ERROR_CODE = null;
    public static final String KEY_CARRIER = null;
    public static final String KEY_ISP = null;
    public static final String KEY_DNS_SERVER = null;
    public static final String KEY_TTL_LIMIT = null;
    public static final String KEY_IP_LIST = null;
    public static final String KEY_RECORD = null;
    private String host;
    private String requestId;
    private String clientIp;
    private String ip;
    private int errorCode;
    private String carrier;
    private String isp;
    private String dnsServer;
    private long ttlLimit;
    private List<RequestRecord> ipList;

    /**
     * Private so that every instance comes from create and gets a request id.
     */
    private DnsRecord() {
    }

    public static DnsRecord create(String host, List<RequestRecord> rr) {
        DnsRecord record = new DnsRecord();
        record.host = host;
        // The id is the creation time in milliseconds, so two records created in the same
        // millisecond share one id.
        record.requestId = String.valueOf(System.currentTimeMillis());
        // Always empty, since the class has no setter for clientIp.
        record.clientIp = "";
        // On null or empty input the record keeps ttlLimit 0 and ipList null, and toJson then
        // writes an empty array.
        if (rr != null && !rr.isEmpty()) {
            // Only the first entry sets the limit. For [waitTime 300, waitTime 50] the record gets
            // 300.
            long ttlLimit = rr.get(0).getWaitTime();
            String ip = rr.get(0).getIp();
            boolean debug = HttpDnsLog.isDebugVersion;
            if (debug) {
                HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 35) + ip + ByteXorDecoder.decode(new byte[]{}, 159) + ttlLimit + ByteStringDecoder.decode(new byte[]{}, 6));
            }
            record.ttlLimit = ttlLimit;
            // The caller's list is kept by reference, so later changes to it show up in toJson and
            // toString.
            record.ipList = rr;
            // Debug-only logging; nothing in this block changes the record.
            if (debug) {
                // Only the first matching record is logged
                for (RequestRecord ipRecord : rr) {
                    // The messages print the first record's ip, not the ip of the matching record.
                    if (ByteStringDecoder.decode(new byte[]{}, 36).equals(ipRecord.getDomain())) {
                        HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 145), ByteStringDecoder.decode(new byte[]{}, 100) + ip + ByteXorDecoder.decode(new byte[]{}, 77) + ipRecord.getDuration() + ByteStringDecoder.decode(new byte[]{}, 217));
                        // Logs the limit minus the matched record's duration; with a limit of 300
                        // and a duration of 120 it logs 180.
                        HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 76), ByteXorDecoder.decode(new byte[]{}, 180) + ip + ByteXorDecoder.decode(new byte[]{}, 237) + (ttlLimit - ipRecord.getDuration()) + ByteStringDecoder.decode(new byte[]{}, 114));
                        break;
                    }
                }
            }
        }
        return record;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDnsServer(String dnsServer) {
        this.dnsServer = dnsServer;
    }

    /**
     * Independent of create, which never sets ip from the request records.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDnsServer() {
        return this.dnsServer;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public long getTtlLimit() {
        return this.ttlLimit;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * With org.json, putting a null value removes the key, so string fields never set, such as
     * carrier or isp, are left out of the output.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 6), this.host);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 142), this.requestId);
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 195), this.clientIp);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 101), this.ip);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 237), this.errorCode);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 171), this.carrier);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 190), this.isp);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 12), this.dnsServer);
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 102), this.ttlLimit);
            JSONArray jsonArray = new JSONArray();
            // A null list from an empty create still produces an empty array under its key.
            if (this.ipList != null) {
                for (RequestRecord requestRecord : this.ipList) {
                    jsonArray.put(requestRecord.toJson());
                }
            }
            jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 193), jsonArray);
        } catch (JSONException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 180), ByteXorDecoder.decode(new byte[]{}, 192), e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * The ipList part relies on RequestRecord's toString, and prints null when create got no
     * records.
     */
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, 158) + this.host + '\'' + ByteStringDecoder.decode(new byte[]{}, 92) + this.requestId + '\'' + ByteStringDecoder.decode(new byte[]{}, 49) + this.clientIp + '\'' + ByteStringDecoder.decode(new byte[]{}, 72) + this.ip + '\'' + ByteStringDecoder.decode(new byte[]{}, 155) + this.errorCode + ByteStringDecoder.decode(new byte[]{}, 109) + this.carrier + '\'' + ByteXorDecoder.decode(new byte[]{}, 11) + this.isp + '\'' + ByteXorDecoder.decode(new byte[]{}, 130) + this.dnsServer + '\'' + ByteStringDecoder.decode(new byte[]{}, 14) + this.ttlLimit + ByteXorDecoder.decode(new byte[]{}, 170) + this.ipList + '}';
    }

    public String getIsp() {
        return this.isp;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public String getHost() {
        return this.host;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return this.carrier;
    }
}
