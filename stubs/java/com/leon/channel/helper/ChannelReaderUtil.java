// Stand-in for VasDolly's channel reader (com.leon.channel.helper): reads the channel from the APK Signing Block.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The channel is the UTF-8 value of the ID-value pair with ID 0x63686e6c (CHANNEL_ID) in the APK Signing Block,
 * the block that sits just before the ZIP central directory and ends with the magic "APK Sig Block 42".
 */
public class ChannelReaderUtil {

    static final int CHANNEL_ID = 0x63686e6c;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /** The channel written into the app's APK, or null when there is no APK, no signing block or no channel. */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return readChannel(file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String readChannel(RandomAccessFile file) throws IOException {
        // End of central directory record: 22 bytes plus a comment of at most 65535 bytes.
        long length = file.length();
        int tailSize = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xffff) == tailSize - 22 - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDirectory = tail.getInt(eocd + 16) & 0xffffffffL;
        if (centralDirectory < 24) {
            return null;
        }
        // The block ends with its size (8 bytes) and the magic (16 bytes).
        ByteBuffer footer = read(file, centralDirectory - 24, 24);
        for (int i = 0; i < MAGIC.length; i++) {
            if (footer.get(8 + i) != MAGIC[i]) {
                return null;
            }
        }
        long blockSize = footer.getLong(0);
        long blockStart = centralDirectory - blockSize - 8;
        if (blockSize < 24 || blockStart < 0) {
            return null;
        }
        // After the leading size: ID-value pairs (8-byte length, 4-byte ID, value), up to the size and magic.
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) (pairLength - 4)];
            pairs.get(value);
            if (id == CHANNEL_ID) {
                return value.length == 0 ? null : new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
