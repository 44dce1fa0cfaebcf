/*
 * Sends one 48-byte request over UDP and stamps it with both the wall clock and the monotonic
 * elapsed clock, then uses the four timestamps from the reply to work out the local clock's offset
 * and the server time. The results are kept in fields that the getters read after requestTime
 * returns true.
 */
package com.sztz.agh.xxy.wqe;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks a time server for the time and the local clock's offset.
 */
public class SntpClient {
    public static int port = 123;
    /**
     * 70 years of 365 days plus 17 leap days, in seconds: 25567 × 86400 = 2208988800.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The send time goes in the transmit field at offset 40, and the server echoes it back
            // as the originate time at offset 24.
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply time is derived from elapsed ticks, so a wall-clock change during the
            // round trip cannot skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            // The round trip cancels out: T1=1000, T2=1600, T3=1610, T4=1020 gives (600 + 590) / 2
            // = 595 ms.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            // ntpTime was correct at responseTicks, so the current time is ntpTime +
            // (elapsedRealtime() - ntpTimeReference).
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            // Fields are assigned only after a full reply, so a timeout or other error leaves the
            // previous results as they were.
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int offset) {
        // Reads big-endian and unsigned: masking with 0xFFL stops bytes of 0x80 or more from being
        // sign-extended.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 s, so 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // 250 ms scales to 0x40000000; the two loops below then write seconds and fraction
        // big-endian, keeping the low 8 bits at each step.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--, seconds >>= 8) buffer[offset + i] = (byte) seconds;
        for (int i = 7; i >= 4; i--, fraction >>= 8) buffer[offset + i] = (byte) fraction;
    }
}
