/*
 * Stand-in for the AV server that the program talks to (not the real server, which relays to
 * real DVRs): a small TCP server on this machine's loopback address that answers the device-info
 * and live-JPEG requests for the DVRs it is started with, and closes the connection for any other.
 *
 * Usage: AvServer PORT HOST:PORT:USER:PASSWORD:CHANNELS:TYPE ...
 */
package avserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AvServer extends Thread {

    private static final String INFO = "/blackberry_dvr_info.cgi";
    private static final String JPEG = "/blackberry_dvr_jpeg.cgi";

    private final ServerSocket server;
    /** Each DVR as host, port, user name, password, channel count, device type. */
    private final List<String[]> dvrs = new ArrayList<>();

    public AvServer(int port, String[] dvrs) throws IOException {
        for (String dvr : dvrs) {
            String[] fields = dvr.split(":", -1);
            if (fields.length != 6) {
                throw new IllegalArgumentException("not HOST:PORT:USER:PASSWORD:CHANNELS:TYPE: " + dvr);
            }
            this.dvrs.add(fields);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: AvServer PORT HOST:PORT:USER:PASSWORD:CHANNELS:TYPE ...");
            System.exit(2);
        }
        new AvServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).run();
    }

    public void run() {
        log("listening on " + server.getLocalSocketAddress());
        while (true) {
            try {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            } catch (IOException e) {
                log("stopped: " + e.getMessage());
                return;
            }
        }
    }

    protected void log(String line) {
        System.out.println(line);
    }

    /** Logs are tagged with the client's port, so the lines of one connection can be told apart. */
    private void serve(Socket client) {
        String peer = "[" + client.getPort() + "] ";
        try (Socket socket = client) {
            String request = readRequest(socket.getInputStream());
            log(peer + "request " + request);
            int query = request.indexOf('?');
            String path = query < 0 ? "" : request.substring("AVSERVER: ".length(), query);
            Map<String, String> params = new HashMap<>();
            for (String param : request.substring(query + 1).split("&")) {
                String[] pair = param.split("=", 2);
                params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            String[] dvr = find(params);
            if (dvr == null || !request.startsWith("AVSERVER: ") || !(path.equals(INFO) || path.equals(JPEG))) {
                log(peer + "refused, connection closed");
                return;
            }
            OutputStream out = socket.getOutputStream();
            if (path.equals(INFO)) {
                byte[] payload = ("V1," + dvr[4] + "," + dvr[5] + ",").getBytes(StandardCharsets.US_ASCII);
                byte[] header = new byte[8];
                header[0] = 1;
                putBigEndian(header, 4, payload.length);
                out.write("INFO".getBytes(StandardCharsets.US_ASCII));
                out.write(header);
                out.write(payload);
                out.flush();
                log(peer + "INFO " + new String(payload, StandardCharsets.US_ASCII));
            } else {
                stream(out, dvr, params, peer);
            }
        } catch (IOException | RuntimeException e) {
            log(peer + "connection closed: " + e.getMessage());
        }
    }

    /** Reads up to the blank line that ends a request; the request without its " \r\n\r\n". */
    private static String readRequest(InputStream in) throws IOException {
        StringBuilder request = new StringBuilder();
        for (int tail = 0; tail != 0x0D0A0D0A;) {
            int b = in.read();
            if (b < 0 || request.length() > 4096) {
                throw new IOException("no whole request");
            }
            request.append((char) b);
            tail = tail << 8 | b;
        }
        return request.toString().trim();
    }

    private String[] find(Map<String, String> params) {
        for (String[] dvr : dvrs) {
            if (dvr[0].equals(params.get("HostName")) && dvr[1].equals(params.get("Port"))
                    && dvr[2].equals(params.get("UserName")) && dvr[3].equals(params.get("Password"))) {
                return dvr;
            }
        }
        return null;
    }

    /** Sends frames of the requested channels, a few a second, until the client closes. */
    private void stream(OutputStream out, String[] dvr, Map<String, String> params, String peer) throws IOException {
        int mask = Integer.parseInt(params.get("Channel"), 16);
        int width = Math.max(1, Integer.parseInt(params.get("Width")));
        int height = Math.max(1, Integer.parseInt(params.get("Height")));
        int total = Integer.parseInt(dvr[4]);
        List<Integer> channels = new ArrayList<>();
        for (int channel = 1; channel <= total && channel <= 32; channel++) {
            if ((mask >>> (channel - 1) & 1) != 0) {
                channels.add(channel);
            }
        }
        log(peer + "JPEG " + width + "x" + height + " of channels " + channels);
        for (int frame = 1;; frame++) {
            byte[] jpeg = draw(width, height, channels, frame);
            byte[] header = new byte[60];
            header[0] = 1;
            putLittleEndian(header, 4, total);
            putLittleEndian(header, 6, channels.isEmpty() ? 0 : channels.get(0));
            putLittleEndian(header, 8, height);
            putLittleEndian(header, 10, width);
            putBigEndian(header, 12, jpeg.length);
            try {
                out.write("JPEG".getBytes(StandardCharsets.US_ASCII));
                out.write(header);
                out.write(jpeg);
                out.flush();
                Thread.sleep(250);
            } catch (IOException | InterruptedException e) {
                log(peer + "connection closed after " + frame + " frames");
                return;
            }
        }
    }

    /** One tile for each channel, with its number, and the frame number below. */
    private static byte[] draw(int width, int height, List<Integer> channels, int frame) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int columns = (int) Math.ceil(Math.sqrt(Math.max(1, channels.size())));
        int rows = (Math.max(1, channels.size()) + columns - 1) / columns;
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        for (int i = 0; i < channels.size(); i++) {
            int x = i % columns * width / columns;
            int y = i / columns * height / rows;
            g.setColor(Color.getHSBColor(channels.get(i) / 16f, 0.5f, 0.6f));
            g.fillRect(x, y, width / columns - 2, height / rows - 2);
            g.setColor(Color.WHITE);
            g.drawString("CH " + channels.get(i), x + 10, y + 30);
        }
        g.setColor(Color.YELLOW);
        g.drawString(channels.isEmpty() ? "no channel" : "frame " + frame, 10, height - 10);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    private static void putBigEndian(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >>> (24 - 8 * i));
        }
    }

    private static void putLittleEndian(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >>> 8);
    }
}
