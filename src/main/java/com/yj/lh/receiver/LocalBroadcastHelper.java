/*
 * Keeps an in-process registry of BroadcastReceivers and delivers queued broadcasts to them on the
 * main thread. Registrations are indexed twice, by receiver in receiverFilters and by action in
 * actionMap. Both maps, together with pendingBroadcasts, are guarded by locking on
 * receiverFilters. Queued PendingBroadcast entries are drained by sendPendingBroadcasts when the
 * handler gets MSG_EXEC_PENDING_BROADCASTS. Only one instance exists, and the first getInstance
 * call creates it.
 */
package com.yj.lh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 进程内广播接收者的注册与分发
 */

public final class LocalBroadcastHelper {
    /**
     * Application context, passed to every onReceive call.
     */
    private final Context appContext;
    private final HashMap<BroadcastReceiver,
            ArrayList<IntentFilter>> receiverFilters = new HashMap<>();
    private final HashMap<String, ArrayList<ReceiverRecord>> actionMap
            = new HashMap<>();
    private final ArrayList<PendingBroadcast> pendingBroadcasts
            = new ArrayList<>();

    /**
     * Bound to the main looper, so sendPendingBroadcasts, and with it each onReceive, runs on the
     * main thread.
     */
    private final Handler handler;

    private static LocalBroadcastHelper instance;
    private static final Object lock = new Object();



    private LocalBroadcastHelper(Context context) {
        appContext = context;
        handler = new Handler(appContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_EXEC_PENDING_BROADCASTS://发送待执行广播
                        sendPendingBroadcasts();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }
    
    public static LocalBroadcastHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Storing the application context rather than the caller's keeps the singleton
                // from holding on to an Activity.
                instance = new LocalBroadcastHelper(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receiverFilters) {
            // One record is shared by all actions of this filter. Registering the same receiver
            // twice adds a second filter and a second set of records, and unregisterReceiver
            // removes them all.
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            ArrayList<IntentFilter> filters = receiverFilters.get(receiver);
            if (filters == null) {
                filters = new ArrayList<IntentFilter>(1);
                receiverFilters.put(receiver, filters);
            }
            filters.add(filter);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> entries = actionMap.get(action);
                if (entries == null) {
                    entries = new ArrayList<ReceiverRecord>(1);
                    actionMap.put(action, entries);
                }
                entries.add(entry);
            }
        }
    }



    /**
     * Removes every registration of the receiver, so the singleton no longer holds it.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receiverFilters) {
            ArrayList<IntentFilter> filters = receiverFilters.remove(receiver);
            if (filters == null) {
                return;
            }
            for (IntentFilter filter : filters) {
                for (int i = 0; i < filter.countActions(); i++) {
                    String action = filter.getAction(i);
                    ArrayList<ReceiverRecord> entries = actionMap.get(action);
                    if (entries != null) {
                        // Walking backwards keeps the indices valid while removing: with records
                        // [A, B, A] for receiver A, indices 2 and 0 are removed and B ends at
                        // index 0.
                        for (int j = entries.size() - 1; j >= 0; j--) {
                            if (entries.get(j).receiver == receiver) {
                                entries.remove(j);
                            }
                        }
                        // Empty lists are dropped, so actionMap only holds actions that still have
                        // a receiver.
                        if (entries.isEmpty()) {
                            actionMap.remove(action);
                        }
                    }
                }
            }
        }
    }

    static final int MSG_EXEC_PENDING_BROADCASTS = 1;


    private static class ReceiverRecord {
        final IntentFilter filter;
        final BroadcastReceiver receiver;

        ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
            filter = _filter;
            receiver = _receiver;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * One queued delivery: the intent and the receivers it goes to.
     */
    private static class PendingBroadcast {
        Intent intent;
        ArrayList<ReceiverRecord> receivers;
    }

    private void sendPendingBroadcasts() {
        PendingBroadcast[] broadcasts = null;
        // Each pass copies and clears the queue under the lock, then calls the receivers outside
        // it, so the lock is not held while receiver code runs. Broadcasts queued during delivery
        // are picked up by the next pass, and the loop ends when the queue is found empty.
        for (;;) {
            int num;
            synchronized (receiverFilters) {
                num = pendingBroadcasts.size();
                if (num <= 0) {
                    break;
                }
                broadcasts = new PendingBroadcast[num];
                pendingBroadcasts.toArray(broadcasts);
                pendingBroadcasts.clear();
            }
            for (int i = 0; i < broadcasts.length; i++) {
                final PendingBroadcast br = broadcasts[i];
                final int N = br.receivers.size();
                for (int j=0; j<N; j++) {
                    final ReceiverRecord rec = br.receivers.get(j);
                    rec.receiver.onReceive(appContext, br.intent);
                }
            }
        }
    }
    
}
