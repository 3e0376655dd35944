/*
 * Maps a server address to a location text for display, answering each call from a per-host cache.
 * A miss stores the looking-up marker, queues lookup on the one background thread and returns that
 * marker; the thread later replaces the entry with the result. Only the unavailable marker
 * expires, so a failed service call is retried after a minute.
 */
package com.cymetra.serverfolders.service;

import com.cymetra.serverfolders.util.ServerKeyUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Location of a server's host, from a GeoIP web service. Answers at once from a per-host cache;
 * a host not seen yet is looked up on one background thread meanwhile.
 * The system property serverfolders.geoip.url replaces the service's URL template.
 */
@Environment(EnvType.CLIENT)
public final class ServerGeoLookupService {
    private static final String DEFAULT_URL = "http://ip-api.com/json/%s?fields=status,country,city";
    private static final String LOOKING_UP = "__location_looking_up__";
    private static final String UNKNOWN = "__location_unknown__";
    private static final String LOCAL_NETWORK = "__location_local_network__";
    private static final String UNAVAILABLE = "__location_geoip_unavailable__";
    private static final long RETRY_MILLIS = 60_000L;
    private static final int TIMEOUT_MILLIS = 3_000;

    private static final Map<String, Result> CACHE = new ConcurrentHashMap<>();
    /**
     * One daemon thread, so lookups run one at a time in submission order and don't keep the JVM
     * alive at exit.
     */
    private static final ExecutorService LOOKUPS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ServerFolders GeoIP lookup");
        thread.setDaemon(true);
        return thread;
    });

    private ServerGeoLookupService() {
    }

    public static String getLocationText(String address) {
        String host = ServerKeyUtil.hostOnly(address);
        Result cached = CACHE.get(host);
        // Example: a lookup that failed at t=1000 ms returns unavailable until t=61000, then falls
        // through and queues a new lookup. A pending entry counts as a hit, so repeat calls queue
        // nothing more.
        if (cached != null && !(cached.text.equals(UNAVAILABLE)
                && System.currentTimeMillis() - cached.time >= RETRY_MILLIS)) {
            return cached.text;
        }
        // The marker must be stored before queuing: in the other order a fast task's result could
        // be overwritten by a marker that never expires.
        CACHE.put(host, new Result(LOOKING_UP, System.currentTimeMillis()));
        LOOKUPS.execute(() -> CACHE.put(host, new Result(lookup(host), System.currentTimeMillis())));
        return LOOKING_UP;
    }

    private static String lookup(String host) {
        InetAddress ip;
        try {
            ip = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return UNKNOWN;
        }
        // Local-network addresses are answered here and never sent to the web service.
        if (ip.isLoopbackAddress() || ip.isSiteLocalAddress() || ip.isLinkLocalAddress() || ip.isAnyLocalAddress()) {
            return LOCAL_NETWORK;
        }
        try {
            String template = System.getProperty("serverfolders.geoip.url", DEFAULT_URL);
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(String.format(template, ip.getHostAddress())).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return UNAVAILABLE;
            }
            JsonObject answer;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // A reply without a success status caches unknown, which is never retried.
            if (!answer.has("status") || !"success".equals(answer.get("status").getAsString())) {
                return UNKNOWN;
            }
            String country = answer.has("country") ? answer.get("country").getAsString() : "";
            String city = answer.has("city") ? answer.get("city").getAsString() : "";
            // City Lyon and country France give "Lyon, France"; with no city, just "France".
            return city.isEmpty() ? country : city + ", " + country;
        } catch (Exception e) {
            return UNAVAILABLE;
        }
    }

    private record Result(String text, long time) {
    }
}
