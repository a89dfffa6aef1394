// Stand-in replacement for VasDolly's channel reader (com.tencent.vasdolly:helper), which the
// registry does not serve. Reads the channel that VasDolly writes into the installed APK: the
// V2 entry (id 0x881155ff) of the APK Signing Block, or else the V1 channel in the zip comment.
package com.tencent.vasdolly.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String V1_MAGIC = "ltlovezh";
    private static String cachedChannel;

    private ChannelReaderUtil() {
    }

    /** The channel, or null when the APK carries none. */
    @Nullable
    public static synchronized String getChannel(Context context) {
        if (cachedChannel == null) {
            String path = context.getApplicationInfo().sourceDir;
            if (path == null) return null;
            cachedChannel = getChannel(new File(path));
        }
        return cachedChannel;
    }

    @Nullable
    public static String getChannel(File apk) {
        if (!apk.isFile()) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) return null;
            String v2 = readV2Channel(file, eocd);
            if (v2 != null) return v2;
            return readV1Channel(file, eocd);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < 22) return -1;
        int maxComment = (int) Math.min(0xFFFF, length - 22);
        byte[] buf = new byte[maxComment + 22];
        file.seek(length - buf.length);
        file.readFully(buf);
        ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = buf.length - 22; i >= 0; i--) {
            if (bb.getInt(i) == 0x06054b50 && (bb.getShort(i + 20) & 0xFFFF) == buf.length - 22 - i) {
                return length - buf.length + i;
            }
        }
        return -1;
    }

    @Nullable
    private static String readV2Channel(RandomAccessFile file, long eocd) throws IOException {
        byte[] eocdBytes = new byte[22];
        file.seek(eocd);
        file.readFully(eocdBytes);
        long centralDirOffset = ByteBuffer.wrap(eocdBytes).order(ByteOrder.LITTLE_ENDIAN).getInt(16) & 0xFFFFFFFFL;
        if (centralDirOffset < 32) return null;
        byte[] footer = new byte[24];
        file.seek(centralDirOffset - 24);
        file.readFully(footer);
        ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (fb.getLong(8) != 0x20676953204b5041L || fb.getLong(16) != 0x3234206b636f6c42L) {
            return null; // no "APK Sig Block 42"
        }
        long blockSize = fb.getLong(0);
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) return null;
        byte[] pairs = new byte[(int) (blockSize - 24)];
        file.seek(blockStart + 8);
        file.readFully(pairs);
        ByteBuffer pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (pb.remaining() >= 12) {
            long pairLength = pb.getLong();
            if (pairLength < 4 || pairLength > pb.remaining()) return null;
            int id = pb.getInt();
            int valueLength = (int) (pairLength - 4);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pb.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pb.position(pb.position() + valueLength);
        }
        return null;
    }

    @Nullable
    private static String readV1Channel(RandomAccessFile file, long eocd) throws IOException {
        int magicLength = V1_MAGIC.length();
        long commentStart = eocd + 22;
        long commentLength = file.length() - commentStart;
        if (commentLength < magicLength + 2) return null;
        byte[] magic = new byte[magicLength];
        file.seek(file.length() - magicLength);
        file.readFully(magic);
        if (!V1_MAGIC.equals(new String(magic, StandardCharsets.UTF_8))) return null;
        byte[] lengthBytes = new byte[2];
        file.seek(file.length() - magicLength - 2);
        file.readFully(lengthBytes);
        int channelLength = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        if (channelLength <= 0 || channelLength > commentLength - magicLength - 2) return null;
        byte[] channel = new byte[channelLength];
        file.seek(file.length() - magicLength - 2 - channelLength);
        file.readFully(channel);
        return new String(channel, StandardCharsets.UTF_8);
    }
}
