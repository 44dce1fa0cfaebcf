/*
 * Finds a ZIP archive's end-of-central-directory record and reads fields from it.
 * findEndOfCentralDirectory reads a window at the end of the file, first sized for a record with
 * no comment and then for the largest comment, and scans it backwards for the record. It returns a
 * little-endian slice starting at the record, paired with the record's absolute file offset. The
 * getters read from that slice, and hasZip64Locator checks the 20 bytes before that offset.
 */
package com.vivo.mobilead.antifraud.zip;

import app.codec.ByteXorDecoder;
import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;


public final class EndOfCentralDirectory {
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    // Locator signature as read big-endian by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(ByteXorDecoder.decode(new byte[]{}, 1));
        }
    }

    /**
     * Walks back from the last place a 22-byte record fits and accepts offset i only if the
     * signature is there and the stored comment length equals iO, the bytes after the record. In a
     * 100-byte buffer, iO 10 tests i 68, which must declare a 10-byte comment. Returns -1 if no
     * offset matches.
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int iCapacity = buffer.capacity();
        if (iCapacity < EOCD_MIN_SIZE) {
            return -1;
        }
        int iMin = Math.min(iCapacity - EOCD_MIN_SIZE, MAX_COMMENT_SIZE);
        for (int iO = 0; iO <= iMin; iO++) {
            int i = (iCapacity - EOCD_MIN_SIZE) - iO;
            if (buffer.getInt(i) == EOCD_SIGNATURE && readUnsignedShort(buffer, i + COMMENT_LENGTH_OFFSET) == iO) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads relative to the buffer's position, so it expects the slice from
     * findEndOfCentralDirectory, where position 0 is the record start.
     */
    public static long getCentralDirectoryOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    /**
     * j is the record offset, and a locator would fill the 20 bytes just before it. The method
     * moves the file pointer.
     */
    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long j) throws IOException {
        long j2 = j - 20;
        if (j2 < 0) {
            return false;
        }
        randomAccessFile.seek(j2);
        return randomAccessFile.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int i) {
        return buffer.getInt(i) & 4294967295L;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int i) {
        return 65535 & buffer.getShort(i);
    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // The first try reads only 22 bytes, and up to 65557 are read only when that finds
        // nothing.
        Pair<ByteBuffer, Long> pairSearchEndOfCentralDirectory = searchEndOfCentralDirectory(randomAccessFile, 0);
        return pairSearchEndOfCentralDirectory != null ? pairSearchEndOfCentralDirectory : searchEndOfCentralDirectory(randomAccessFile, MAX_COMMENT_SIZE);
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i) throws IOException {
        if (i < 0 || i > MAX_COMMENT_SIZE) {
            throw new IllegalArgumentException(new StringBuilder(ByteXorDecoder.decode(new byte[]{}, 62)).append(i).toString());
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // The window is the record size plus i, capped at the file length. With i 65535, a
        // 1000-byte file is read whole from offset 0, while with i 0 only bytes 978 to 999 are
        // read.
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate((int) Math.min(i, length - 22) + EOCD_MIN_SIZE);
        byteBufferAllocate.order(ByteOrder.LITTLE_ENDIAN);
        long jCapacity = length - byteBufferAllocate.capacity();
        randomAccessFile.seek(jCapacity);
        randomAccessFile.readFully(byteBufferAllocate.array(), byteBufferAllocate.arrayOffset(), byteBufferAllocate.capacity());
        int eocdOffset = findEocdOffset(byteBufferAllocate);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) byteBufferAllocate).position(eocdOffset);
        // The slice shares this buffer's bytes and starts at the record, but it reverts to
        // big-endian, so the order is set again.
        ByteBuffer byteBufferSlice = byteBufferAllocate.slice();
        byteBufferSlice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(byteBufferSlice, Long.valueOf(jCapacity + ((long) eocdOffset)));
    }
}
