package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends report addresses with a GET on a background thread. A report that cannot be sent (no
 * network, refused, not 200) is held until refresh puts it back in line.
 */
public class ConnectionManager {

    private static final String TAG = "ConnectionManager";

    private static final ConnectionManager instance = new ConnectionManager();

    private final Queue<String> line = new ConcurrentLinkedQueue<>();
    private final Queue<String> held = new ConcurrentLinkedQueue<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Context context;

    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Puts a report address in line and sends what is in line.
     */
    public void send(Context context, String url) {
        this.context = context.getApplicationContext();
        line.add(url);
        start();
    }

    /**
     * Puts the held reports back in line.
     */
    public void refresh() {
        moveAll(held, line);
    }

    /**
     * Sends what is in line on the background thread. With no active network, all of it is held.
     */
    public void start() {
        if (line.isEmpty()) {
            return;
        }
        if (NetUtils.isConnectNull(context)) {
            moveAll(line, held);
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                String url;
                while ((url = line.poll()) != null) {
                    if (!deliver(url)) {
                        held.add(url);
                    }
                }
            }
        });
    }

    private static void moveAll(Queue<String> from, Queue<String> to) {
        String url;
        while ((url = from.poll()) != null) {
            to.add(url);
        }
    }

    private boolean deliver(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            VADLog.w(TAG, "report held: " + e);
            return false;
        }
    }
}
