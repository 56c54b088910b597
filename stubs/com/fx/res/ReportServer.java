package com.fx.res;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ad report server, which is outside this module: a small HTTP server at the host
 * and port of AdConfig.reportUrl that answers 200 to every report and prints its query.
 */
public class ReportServer {

    private final HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public ReportServer() throws IOException {
        URI address = URI.create(AdConfig.reportUrl);
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            System.out.println("report server received: " + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.add(exchange.getRequestURI().getRawQuery());
        });
        server.start();
    }

    /**
     * The raw query of the next report received and answered, or null when none comes within the time.
     */
    public String take(long millis) throws InterruptedException {
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
