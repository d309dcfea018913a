package com.sysavia.myapplication;

import android.os.Looper;

import com.sysavia.myapplication.utils.PgproWatcher;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server (stubs/server) once for the test run, in its own process, and waits for replies. */
public final class StubServerProcess {

    private StubServerProcess() {
    }

    public static synchronized void ensureStarted() throws Exception {
        // each test is a fresh start of the app: no loading dialog of an earlier test's screen is kept
        PgproWatcher.mInstance = null;
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        if (!reachable(443)) {
            String cp = System.getProperty("java.class.path");
            final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", cp, "stubserver.StubServer", "target/stub-server.jks")
                    .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            long end = System.currentTimeMillis() + 60000;
            while (!reachable(443)) {
                if (System.currentTimeMillis() > end || !p.isAlive()) {
                    throw new IllegalStateException("stub server did not start, see target/stub-server.log");
                }
                Thread.sleep(200);
            }
        }
        System.setProperty("stub.server.started", "true");
    }

    private static boolean reachable(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds (replies from the server arrive on it), 15 s at most. A condition
     * that meets a view or adapter the reply has not set up yet (NullPointerException) does not hold yet.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean holds;
            try {
                holds = condition.call();
            } catch (NullPointerException notSetUpYet) {
                holds = false;
            }
            if (holds) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(50);
        }
    }
}
