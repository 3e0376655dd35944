package com.cymetra.serverfolders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cymetra.serverfolders.service.ServerGeoLookupService;
import com.sun.net.httpserver.HttpServer;

import geoip.GeoIpStandIn;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerGeoLookupServiceTest {
    private static HttpServer geoIp;
    private static String url;

    @BeforeAll
    static void startGeoIp() throws Exception {
        geoIp = GeoIpStandIn.start(0, Path.of("stubs/geoip.tsv"));
        url = "http://127.0.0.1:" + geoIp.getAddress().getPort() + "/json/%s";
    }

    @AfterAll
    static void stopGeoIp() {
        geoIp.stop(0);
        System.clearProperty("serverfolders.geoip.url");
    }

    /** The answer once the background lookup is done; the first answer must be "looking up". */
    static String lookUp(String address, String template) throws InterruptedException {
        System.setProperty("serverfolders.geoip.url", template);
        assertEquals("__location_looking_up__", ServerGeoLookupService.getLocationText(address));
        String answer = ServerGeoLookupService.getLocationText(address);
        for (int i = 0; i < 200 && answer.equals("__location_looking_up__"); i++) {
            Thread.sleep(25);
            answer = ServerGeoLookupService.getLocationText(address);
        }
        return answer;
    }

    @Test
    void answersFromTheGeoIpServiceByHost() throws Exception {
        assertEquals("Port Lumen, Azuria", lookUp("203.0.113.7:25565", url));
        assertEquals("Meridia", lookUp("198.51.100.23", url));
        assertEquals("__location_unknown__", lookUp("100.64.0.1", url));
    }

    @Test
    void answersWithoutTheServiceForLocalAndUnresolvableHosts() throws Exception {
        assertEquals("__location_local_network__", lookUp("192.168.1.20", url));
        assertEquals("__location_local_network__", lookUp("[::1]:25565", url));
        assertEquals("__location_unknown__", lookUp("lost-realm.invalid", url));
    }

    @Test
    void serviceErrorsAnswerUnavailable() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("__location_geoip_unavailable__", lookUp("192.0.2.50", "http://127.0.0.1:" + closedPort + "/json/%s"));
        assertEquals("__location_geoip_unavailable__", lookUp("192.0.2.51", url.replace("/json/", "/missing/")));
    }
}
