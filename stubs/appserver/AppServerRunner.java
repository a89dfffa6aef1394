// Part of the stand-in for the app's own server (see AppServer): starts it once per run and points
// the app at it through the app's own switch, ServerUrlConfig.overrideBaseUrl / overrideGoBaseUrl.
// The tests and the start command call this before the app makes its first request.
package appserver;

import com.norbelia.total.net.retrofit.constant.ServerUrlConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppServerRunner {

    private static AppServer server;

    private AppServerRunner() {
    }

    /**
     * Starts the server if it is not running (127.0.0.1, a free port) and sets both of the app's
     * base URLs to it. Its data files are read from the directory named by the system property
     * appserver.data, or else from stubs/appserver/data under the working directory.
     */
    public static synchronized AppServer startAndPointApp() {
        if (server == null) {
            try {
                server = AppServer.start(dataDir());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ServerUrlConfig.INSTANCE.setOverrideBaseUrl(server.baseUrl());
        ServerUrlConfig.INSTANCE.setOverrideGoBaseUrl(server.baseUrl());
        return server;
    }

    static Path dataDir() {
        String dir = System.getProperty("appserver.data");
        if (dir != null && !dir.isEmpty()) return Paths.get(dir);
        return Paths.get(System.getProperty("user.dir"), "stubs", "appserver", "data");
    }
}
