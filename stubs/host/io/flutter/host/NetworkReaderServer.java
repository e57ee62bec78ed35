/*
 * Stand-in for a network reader (a device on the network), on this machine: it listens on 127.0.0.1, and to the phone
 * that connects sends its command APDUs one by one, each as a frame of a two-byte length and its bytes, reads each
 * answer the same way, then sends an empty frame to end and closes.
 */
package io.flutter.host;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkReaderServer {
    private final ServerSocket server;
    private final List<byte[]> answers = new CopyOnWriteArrayList<>();
    private volatile boolean done;

    public NetworkReaderServer(List<byte[]> commands) throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> serve(commands));
        thread.setDaemon(true);
        thread.start();
    }

    /** The URI the app opens this reader by. */
    public String uri() {
        return "networkreader://127.0.0.1:" + server.getLocalPort() + "/door";
    }

    public List<byte[]> answers() {
        return answers;
    }

    public boolean isDone() {
        return done;
    }

    private void serve(List<byte[]> commands) {
        try (ServerSocket listening = server; Socket phone = listening.accept()) {
            DataInputStream in = new DataInputStream(phone.getInputStream());
            DataOutputStream out = new DataOutputStream(phone.getOutputStream());
            for (byte[] command : commands) {
                out.writeShort(command.length);
                out.write(command);
                out.flush();
                byte[] answer = new byte[in.readUnsignedShort()];
                in.readFully(answer);
                answers.add(answer);
            }
            out.writeShort(0);
            out.flush();
        } catch (IOException e) {
            // The phone went away: the exchange ends here.
        } finally {
            done = true;
        }
    }
}
