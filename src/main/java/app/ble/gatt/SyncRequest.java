package app.ble.gatt;

import android.net.Uri;

import com.assaabloy.mobilekeys.api.SeosResource;
import com.assaabloy.mobilekeys.api.SeosResourceException;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

// A network reader at the host and port of its URI, over TCP: each APDU goes as a frame of a two-byte length, then
// its bytes; the reader's empty frame, or its closing the connection, ends its commands.
public final class SyncRequest implements SeosResource {
    private static final int DEFAULT_TIMEOUT = 5000;

    private final NetworkParameters configuration;
    private final Uri uri;
    private final int timeoutMillis;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    public SyncRequest(NetworkParameters configuration, Uri uri, int timeoutMillis) {
        this.configuration = configuration;
        this.uri = uri;
        this.timeoutMillis = timeoutMillis;
    }

    // The timeout left out (bit 2 of the mask) is the default one.
    public SyncRequest(NetworkParameters configuration, Uri uri, int timeoutMillis, int mask, Object marker) {
        this(configuration, uri, (mask & 4) != 0 ? DEFAULT_TIMEOUT : timeoutMillis);
    }

    @Override
    public void open() {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), timeoutMillis);
            socket.setSoTimeout(timeoutMillis);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException | IllegalArgumentException e) {
            throw new SeosResourceException("Network reader " + uri + " not reached", e);
        }
    }

    @Override
    public ApduCommand read() {
        try {
            int length = in.readUnsignedShort();
            if (length == 0) {
                return null;
            }
            byte[] command = new byte[length];
            in.readFully(command);
            return ApduCommand.parse(command);
        } catch (EOFException e) {
            return null;
        } catch (IOException e) {
            throw new SeosResourceException("Network reader " + uri + " failed", e);
        }
    }

    @Override
    public void write(ApduResult result) {
        try {
            byte[] response = result.toBytes();
            out.writeShort(response.length);
            out.write(response);
            out.flush();
        } catch (IOException e) {
            throw new SeosResourceException("Network reader " + uri + " failed", e);
        }
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
