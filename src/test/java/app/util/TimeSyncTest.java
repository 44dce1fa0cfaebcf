/*
 * Runs a local UDP responder that answers one SNTP request with times an hour ahead, points
 * SntpClient at its port, and checks that TimeSync becomes synced. Its clock must then read within
 * two seconds of an hour ahead. Since the result arrives later, the test polls the synced flag up
 * to 100 times at 50 ms intervals.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sztz.agh.xxy.wqe.SntpClient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    private static final long HOUR = 3600_000L;

    @Test
    public void syncsWithATimeServerAnHourAhead() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try {
                    byte[] buf = new byte[48];
                    DatagramPacket request = new DatagramPacket(buf, buf.length);
                    server.receive(request);
                    // An SNTP reply echoes the client's transmit time (bytes 40 to 47) in its
                    // originate field (bytes 24 to 31), so it is copied before that slot is
                    // overwritten.
                    System.arraycopy(buf, 40, buf, 24, 8);
                    // Bytes 32 to 39 hold the server's receive time and bytes 40 to 47 its
                    // transmit time, both set an hour ahead.
                    writeTime(buf, 32, System.currentTimeMillis() + HOUR);
                    writeTime(buf, 40, System.currentTimeMillis() + HOUR);
                    server.send(new DatagramPacket(buf, 48, request.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            SntpClient.port = server.getLocalPort();
            TimeSync sync = new TimeSync();
            sync.hosts = new String[]{"127.0.0.1"};
            sync.syncTime();
            for (int i = 0; i < 100 && !sync.synced; i++) Thread.sleep(50);
            assertTrue(sync.synced);
            assertEquals(System.currentTimeMillis() + HOUR, sync.getNow().getTime(), 2000);
        }
    }

    private static void writeTime(byte[] buf, int offset, long millis) {
        // NTP counts seconds from 1900, and 2208988800 is the number of seconds from 1900 to the
        // 1970 Unix epoch.
        long seconds = millis / 1000 + 2208988800L;
        // The millisecond remainder is scaled to units of 2^32 per second; for example, 500 ms
        // gives 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Both words are written big-endian, with the lowest byte at the highest offset.
        for (int i = 3; i >= 0; i--, seconds >>= 8) buf[offset + i] = (byte) seconds;
        for (int i = 7; i >= 4; i--, fraction >>= 8) buf[offset + i] = (byte) fraction;
    }
}
