/*
 * Holds one domain's resolved IP list together with its TTL, a creation time in whole seconds, a
 * cache key, a sequence number and state flags, and answers freshness questions from them. Every
 * static create overload ends in the four-argument version, which fixes the family to IPv4 and
 * builds the key through NetUtils.buildCacheKey. isStale measures age against the entry's own ttl,
 * while isExpired measures it against the configured cache time. equals and hashCode cover
 * sequence, domain, type, ttl, timestamp, cacheKey and ips, but not hostName, maxTtl, fromCache,
 * state or flags.
 */
package com.vivo.httpdns.cache;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.resolver.IpFamily;
import com.vivo.httpdns.util.NetUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DnsCacheEntry {
    private String hostName;
    private String domain;
    private int type;
    private String[] ips;
    private int ttl;
    private long timestamp;
    private String cacheKey;
    private int maxTtl;
    private long sequence;
    private boolean fromCache;
    private int state;
    private int flags;

    public static DnsCacheEntry create(String domain) {
        // Gives an entry with no IPs and ttl 0, so isEmpty and isInvalid are true at once, and
        // isStale turns true one second later.
        return create(domain, new String[0], 0, currentTimeSeconds());
    }

    public DnsCacheEntry() {
        this.maxTtl = 200;
        // Sequence stays at -1 until setSequence is called; equals compares it, so two entries
        // that differ only in sequence are unequal.
        this.sequence = -1L;
        this.fromCache = false;
        this.state = 0;
        this.flags = 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public String[] getIps() {
        return this.ips;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && DnsCacheEntry.class == obj.getClass()) {
            DnsCacheEntry entry = (DnsCacheEntry)obj;
            // Compares the primitives first, then domain, then ips by content through
            // Arrays.equals, then cacheKey, so two separate arrays holding the same addresses
            // still count as equal.
            return this.sequence != entry.sequence ? false : (this.type != entry.type ? false : (this.ttl != entry.ttl ? false : (this.timestamp != entry.timestamp ? false : (!this.objectsEqual(this.domain, entry.domain) ? false : (!Arrays.equals(this.ips, entry.ips) ? false : this.objectsEqual(this.cacheKey, entry.cacheKey))))));
        } else {
            return false;
        }
    }

    public String getHostName() {
        return this.hostName;
    }

    public int getState() {
        return this.state;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entries get equal hashes; ips is
        // hashed by content, in step with Arrays.equals.
        int result = Arrays.hashCode(new Object[]{this.sequence, this.domain, this.type, this.ttl, this.timestamp, this.cacheKey});
        return 31 * result + Arrays.hashCode(this.ips);
    }

    public int getTtl() {
        return this.ttl;
    }

    public int getType() {
        return this.type;
    }

    public int getFlags() {
        return this.flags;
    }

    public boolean isInvalid() {
        return this.ips == null ? true : (this.ips.length == 0 ? true : !NetUtils.isValidIp(this.ips[0]));
    }

    public boolean isEmpty() {
        return this.ips == null || this.ips.length == 0;
    }

    public boolean isStale() {
        // Uses a strict comparison: with timestamp 1000 and ttl 60, the entry is fresh at 1060 and
        // stale at 1061.
        return currentTimeSeconds() - this.timestamp > (long)this.ttl;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public boolean isFailed() {
        return this.state == 8;
    }

    public String toString() {
        String result = ByteXorDecoder.decode(new byte[]{}, 177);
        result = result + this.sequence + ByteStringDecoder.decode(new byte[]{}, 223);
        result = result + this.domain + "'" + ByteStringDecoder.decode(new byte[]{}, 206);
        result = result + Arrays.toString(this.ips) + ByteXorDecoder.decode(new byte[]{}, 121);
        result = result + this.type + ByteStringDecoder.decode(new byte[]{}, 169);
        result = result + this.ttl + ByteStringDecoder.decode(new byte[]{}, 175);
        result = result + this.timestamp + ByteXorDecoder.decode(new byte[]{}, 10);
        result = result + this.cacheKey + "'" + ByteXorDecoder.decode(new byte[]{}, 163);
        return result + this.fromCache + "}";
    }

    public static DnsCacheEntry create(String domain, String[] ips) {
        return create(domain, ips, 0);
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static DnsCacheEntry create(String domain, String[] ips, int ttl) {
        return create(domain, ips, ttl, currentTimeSeconds());
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public static DnsCacheEntry create(String domain, String[] ips, int ttl, long currentTimeSeconds) {
        DnsCacheEntry entry = new DnsCacheEntry();
        entry.domain = domain;
        // type is always the IPV4 ordinal here, whatever the addresses in ips look like.
        entry.type = IpFamily.IPV4.ordinal();
        entry.ips = ips;
        entry.ttl = ttl;
        entry.timestamp = currentTimeSeconds;
        // The key starts with the network name read at creation time, so the same domain gets a
        // different key on a different network.
        entry.cacheKey = NetUtils.buildCacheKey(domain, IpFamily.IPV4);
        return entry;
    }

    public void updateState(int state) {
        // State 8 replaces the state but leaves flags unchanged, because addFlag only records 2
        // and 4.
        this.setState(state);
        this.addFlag(state);
    }

    public boolean isExpired(Config config) {
        // TimeUnit.SECONDS.toSeconds(1) is 1, so cacheTime is just the configured seconds; a value
        // of zero or less makes every entry count as expired.
        long unit = TimeUnit.SECONDS.toSeconds(1L);
        long cacheTime = (long)config.getCacheTime() * unit;
        return cacheTime > 0L ? currentTimeSeconds() - this.timestamp > cacheTime : true;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public void addFlag(int flag) {
        // Flags build up by OR and nothing shown clears them: adding 2 and then 4 gives 6.
        if (flag == 2 || flag == 4) {
            this.flags |= flag;
        }

    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    private boolean objectsEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return first == second || first != null && first.equals(second);
    }

    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds, so timestamps and ages are in whole seconds.
        return System.currentTimeMillis() / 1000L;
    }
}
