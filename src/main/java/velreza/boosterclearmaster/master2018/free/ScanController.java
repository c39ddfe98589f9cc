/*
 * Hands the app and path lists to ScanService through its static fields, starts the service, and
 * binds to it. Once connected it registers a Messenger so the service can send progress back.
 * ProgressHandler writes each progress message into the ScanViews and broadcasts COMPLETED_SCAN
 * when a message says the scan is finished. The context, connection and both messengers are
 * static, so they are shared by every controller, and release can run without an instance.
 */
package velreza.boosterclearmaster.master2018.free;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.List;

import velreza.boosterclearmaster.master2018.service.ScanService;

/**
 * Runs a scan in ScanService and shows its progress messages in the scan screen's views. When the
 * scan has finished it sends the broadcast that the scan screen waits for.
 */
public class ScanController {
    /**
     * Action of the broadcast sent when a progress message carries finished set to true.
     */
    public static final String COMPLETED_SCAN = "android.free.antivirus.completedscan";
    /**
     * Message codes exchanged with ScanService; they must match the codes the service handles.
     */
    private static final int MSG_REGISTER = 1;
    private static final int MSG_UNREGISTER = 2;
    private static final int MSG_PROGRESS = 4;

    /**
     * Overwritten by each new controller. Being static lets release and ProgressHandler reach it.
     */
    private static Context context;
    private static ServiceConnection connection;
    private static Messenger service;
    /**
     * Sent as replyTo with every message, so the service knows where to send progress.
     */
    private static Messenger receiver;
    private final ScanViews views;

    public ScanController(ScanViews views, Context context) {
        this.views = views;
        // The application context is stored so that the static field does not hold on to the
        // screen's activity.
        ScanController.context = context.getApplicationContext();
    }

    /**
     * Hands the lists to the service, starts it and follows its progress.
     */
    @SuppressWarnings("rawtypes")
    public void scan(List apps, List files) {
        // The lists travel through static fields, so they must be set before the service is
        // started.
        ScanService.appList = apps;
        ScanService.pathList = files;
        // Started as well as bound, so the service keeps running after release unbinds it.
        context.startService(new Intent(context, ScanService.class));
        bind();
    }

    /**
     * Follows the progress of the running service.
     */
    public void bind() {
        // Each bind creates a new receiver and connection, replacing the static ones.
        receiver = new Messenger(new ProgressHandler(this.views));
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = new Messenger(binder);
                // Registration is sent only once connected, because send drops any message while
                // service is null.
                send(MSG_REGISTER);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // Flag 0 means this bind does not create the service; it attaches to the one started by
        // startService.
        context.bindService(new Intent(context, ScanService.class), connection, 0);
    }

    /**
     * Shows the waiting state until the next progress message.
     */
    public void refresh() {
        this.views.fileCount.setText("...");
    }

    public static void release() {
        // Unregister is sent first, while service is still set; after the lines below, send would
        // drop it.
        send(MSG_UNREGISTER);
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    private static void send(int what) {
        if (service == null) {
            return;
        }
        Message message = Message.obtain(null, what);
        message.replyTo = receiver;
        try {
            service.send(message);
        } catch (RemoteException e) {
            // A failed send means the other side is gone, and clearing service makes later sends
            // do nothing.
            service = null;
        }
    }

    private static final class ProgressHandler extends Handler {
        private final ScanViews views;

        ProgressHandler(ScanViews views) {
            this.views = views;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_PROGRESS) {
                // Any other code goes to the default handler.
                super.handleMessage(msg);
                return;
            }
            Bundle data = msg.getData();
            // The Bundle keys "f", "cnt", "threat_a", "icon" and "finished" must match what the
            // service puts in.
            this.views.fileName.setText(data.getString("f"));
            this.views.fileCount.setText(data.getString("cnt"));
            this.views.hideTime.setText(data.getString("threat_a"));
            Bitmap icon = data.getParcelable("icon");
            // The icon is optional; a message without one keeps the icon shown before.
            if (icon != null) {
                this.views.icon.setImageBitmap(icon);
            }
            // getBoolean returns false when the key is absent, so only a message that sets
            // finished sends the broadcast.
            if (data.getBoolean("finished")) {
                context.sendBroadcast(new Intent(COMPLETED_SCAN));
            }
        }
    }
}
