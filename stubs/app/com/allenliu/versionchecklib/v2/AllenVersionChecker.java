/*
 * Stand-in for the version-check library com.allenliu.versionchecklib, which no registry serves.
 * It makes a real HTTP GET off the main thread and calls the listener on the main thread.
 *
 * Setting: when the system property facesearch.server is set (e.g. http://127.0.0.1:8123), a
 * request for https://host/path?query goes to <facesearch.server>/host/path?query instead, so the
 * local server stand-in answers; the URLs in the app stay as they are.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static AllenVersionChecker instance;
    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static synchronized AllenVersionChecker getInstance() {
        if (instance == null) {
            instance = new AllenVersionChecker();
        }
        return instance;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    /** Cancels every request still running; their listeners are not called. */
    public synchronized void cancelAllMission() {
        for (DownloadBuilder mission : missions) {
            mission.cancel();
        }
        missions.clear();
    }

    /** The URL that is really fetched: see the class comment. */
    public static String resolveUrl(String url) {
        String server = System.getProperty("facesearch.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        return server.replaceAll("/+$", "") + "/" + (scheme >= 0 ? url.substring(scheme + 3) : url);
    }

    public synchronized void add(DownloadBuilder mission) {
        missions.add(mission);
    }

    public synchronized void remove(DownloadBuilder mission) {
        missions.remove(mission);
    }
}
