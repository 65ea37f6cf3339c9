// The stand-in server's own placeholder media (the video host's files can't be had): a picture made here, a solid
// colour with a light play sign, as a PNG (covers, icons) and as a still MP4 video (H.264 baseline: one key frame of
// I_PCM macroblocks, then a frame a second that repeats it) that a player can open and play for its length.
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class PlaceholderMedia {
    private PlaceholderMedia() {
    }

    static BufferedImage picture(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(255, 255, 255, 200));
        int s = Math.min(width, height) / 4, x = width / 2, y = height / 2;
        g.fillPolygon(new int[]{x - s / 2, x - s / 2, x + s / 2}, new int[]{y - s / 2, y + s / 2, y}, 3);
        g.dispose();
        return image;
    }

    static byte[] png(int rgb, int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture(rgb, width, height), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An MP4 of the picture, width and height multiples of 16, lasting seconds. */
    static byte[] mp4(int rgb, int width, int height, int seconds) {
        int mbs = width / 16 * (height / 16);
        byte[] sps = nal(0x67, new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0) // baseline, level 3.0
                .ue(4).ue(2).ue(1).u(1, 0) // 8-bit frame_num, poc type 2, one reference frame
                .ue(width / 16 - 1).ue(height / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).rbsp());
        byte[] pps = nal(0x68, new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).rbsp());
        // the key frame: an IDR I slice (no deblocking) of I_PCM macroblocks, the samples the picture's YUV 4:2:0
        Bits idr = new Bits().ue(0).ue(7).ue(0).u(8, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        BufferedImage image = picture(rgb, width, height);
        for (int mb = 0; mb < mbs; mb++) {
            int x0 = mb % (width / 16) * 16, y0 = mb / (width / 16) * 16;
            idr.ue(25).align();
            for (int c = 0; c < 3; c++) {
                int size = c == 0 ? 16 : 8, step = c == 0 ? 1 : 2;
                for (int y = 0; y < size; y++)
                    for (int x = 0; x < size; x++) idr.u(8, yuv(image.getRGB(x0 + x * step, y0 + y * step), c));
            }
        }
        byte[][] samples = new byte[Math.max(1, seconds)][];
        samples[0] = sample(nal(0x65, idr.rbsp()));
        // every later frame: a P slice whose macroblocks are all skipped (the key frame again)
        for (int i = 1; i < samples.length; i++)
            samples[i] = sample(nal(0x41, new Bits().ue(0).ue(5).ue(0).u(8, i & 255).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1).ue(mbs).rbsp()));
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        int offset = ftyp.length + moov(0, width, height, samples, sps, pps).length + 8;
        return join(ftyp, moov(offset, width, height, samples, sps, pps), box("mdat", samples));
    }

    static byte[] moov(int offset, int width, int height, byte[][] samples, byte[] sps, byte[] pps) {
        int n = samples.length, duration = n * 1000;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        ByteBuffer sizes = ByteBuffer.allocate(12 + 4 * n).putInt(0).putInt(0).putInt(n);
        for (byte[] s : samples) sizes.putInt(s.length);
        ByteBuffer avcc = ByteBuffer.allocate(11 + sps.length + pps.length).put(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1})
                .putShort((short) sps.length).put(sps).put((byte) 1).putShort((short) pps.length).put(pps);
        ByteBuffer entry = ByteBuffer.allocate(78).putInt(0).putInt(1).put(new byte[16]).putShort((short) width).putShort((short) height)
                .putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1).put(new byte[32]).putShort((short) 0x18).putShort((short) -1);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("avc1", entry.array(), box("avcC", avcc.array()))),
                box("stts", ints(0, 1, n, 1000)), box("stss", ints(0, 1, 1)), box("stsc", ints(0, 1, 1, n, 1)),
                box("stsz", sizes.array()), box("stco", ints(0, 1, offset)));
        byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration, 0x55C40000)),
                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)), minf);
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000, 0x1000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2)),
                box("trak", box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), matrix, ints(width << 16, height << 16)), mdia));
    }

    /** Y, Cb or Cr (c = 0, 1, 2) of a colour, BT.601 video range: never 0, so the PCM samples need no escapes. */
    static int yuv(int rgb, int c) {
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        return c == 0 ? 16 + (66 * r + 129 * g + 25 * b + 128 >> 8)
                : c == 1 ? 128 + (-38 * r - 74 * g + 112 * b + 128 >> 8) : 128 + (112 * r - 94 * g - 18 * b + 128 >> 8);
    }

    /** A NAL unit: its header byte, then the RBSP with an escape byte 3 wherever 00 00 would come before 00..03. */
    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 255) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** An MP4 sample: the NAL unit after its 4-byte length. */
    static byte[] sample(byte[] nal) {
        return join(ints(nal.length), nal);
    }

    /** A box: its size, its type and its parts. */
    static byte[] box(String type, byte[]... parts) {
        byte[] content = join(parts);
        return join(ints(content.length + 8), type.getBytes(StandardCharsets.US_ASCII), content);
    }

    static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    /** An H.264 bit writer: fixed-width and Exp-Golomb fields, then the RBSP trailing bits. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | value >> i & 1;
                if (++count == 8) {
                    out.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        byte[] rbsp() {
            return u(1, 1).align().out.toByteArray();
        }
    }
}
