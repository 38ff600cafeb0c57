/*
 * Starts `node server.js` in stubs/server on a loopback port, waits until its merged output shows
 * a line starting with "listening", then lets tests send HTTP requests to it and ends the process
 * on close. The constructor picks the port by briefly binding a ServerSocket and passes it as
 * --port, followed by any extra arguments. Once startup is seen, a daemon thread takes over the
 * same reader and keeps consuming output. Tests open it in try-with-resources, so close always
 * destroys the process.
 */
package com.solmevik.asiaLink;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: runs the broker stand-in (stubs/server/server.js) on a free loopback port.
 */
public class StubServer implements AutoCloseable {
    /**
     * The port given to node; with 0 requested, this is the number the OS picked.
     */
    public final int port;
    public final String base;
    private final Process process;

    public StubServer(String... args) throws Exception {
        this(0, args);
    }

    /** Port 0 picks a free port. */
    public StubServer(int fixedPort, String... args) throws Exception {
        // With 0 the OS chooses an unused port; the socket is closed at once so node can bind that
        // same number.
        try (ServerSocket socket = new ServerSocket(fixedPort)) {
            port = socket.getLocalPort();
        }
        base = "http://127.0.0.1:" + port;
        List<String> command = new ArrayList<>(Arrays.asList("node", "server.js", "--port", String.valueOf(port)));
        command.addAll(Arrays.asList(args));
        // redirectErrorStream merges stderr into stdout, so the single reader below sees every
        // line; the directory is resolved against the test's working directory.
        process = new ProcessBuilder(command).directory(new File("stubs/server")).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        // readLine blocks; it returns null only if the process closes its output before printing
        // the listening line.
        while ((line = reader.readLine()) != null && !line.startsWith("listening")) {
            // skip npm or node notices
        }
        if (line == null) {
            throw new IllegalStateException("stand-in server did not start");
        }
        // Without this reader, the pipe buffer could fill and block node on its next write.
        Thread drain = new Thread(() -> {
            try {
                while (reader.readLine() != null) {
                    // keep the pipe empty
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    /** Sends a control request and returns the answer's body. */
    public String request(String method, String path, String json) throws Exception {
        // Without a JSON body nothing is written; an error status makes getInputStream throw
        // IOException instead of returning a body.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void close() {
        // destroy asks the process to end and does not wait for it.
        process.destroy();
    }
}
