/*
 * Drives location gathering and track syncing for one service instance: the constructor wires a
 * SyncClient and a TrackMonitor around shared options, and results come back through
 * monitorCallback and syncCallback to the listener, which is cast to
 * AMapTrackService.CoreListener. stop releases the collector's location client and cancels
 * scheduled task 1001, while stopSync first calls stop(true), then flushes pending uploads and
 * cancels task 1002. Both read and set ServiceState and report numeric result codes to the monitor
 * callback. updateOptions pushes new options into the client, its sender and the monitor,
 * rescheduling running tasks whose interval changed.
 */
package app.crypto;

import android.content.Context;
import android.os.RemoteException;

import app.location.LocationClient;

public final class LocationTracker {

    /**
     * Owns the LocationClient and its registered listener; stop unregisters, destroys and nulls
     * both.
     */
    public LocationCollector collector;
    public LocalOption options = null;
    public TrackMonitor monitor = null;


    /**
     * 上下文信息
     */
    public Context context;

    public TrackCore.Listener listener;

    public SyncConnection connection;

    /**
     * 定位核心管理回调
     */
    public TrackMonitor.Callback monitorCallback = new TrackMonitor.Callback() {


        // Gather events go to the listener's client, with RemoteException printed and swallowed;
        // track events go to the listener itself, which throws no checked exception.
        @Override
        public void onStartGather(int code, String message) {
            if (listener != null) {
                try {
                    ((AMapTrackService.CoreListener) listener).client.onStartGather(code, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrack(int code, String message) {
            if (listener != null) {
                ((AMapTrackService.CoreListener) listener).onStartTrack(code, message);
            }
        }

        @Override
        public void onStopGather(int code, String message) {
            if (listener != null) {
                try {
                    ((AMapTrackService.CoreListener) listener).client.onStopGather(code, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStopTrack(int code, String message) {
            if (listener != null) {
                ((AMapTrackService.CoreListener) listener).onStopTrack(code, message);
            }
        }
    };
    /**
     * Results without auth are dropped. Codes 2017, 20150, 20050 and 20051 force a full sync stop
     * and report onStopTrack with that code; of the rest, all but 3003, 10000, 20009, 20052 and
     * 20101 are forwarded as onStartGather.
     */
    public SyncConnection.Listener syncCallback = new SyncConnection.Listener() {
        @Override
        public void onResult(boolean auth, int code, String errorInfo) {
            if (monitorCallback == null || !auth) {
                return;
            }
            boolean isCriticalExp = code == 2017
                    || code == 20150
                    || code == 20050
                    || code == 20051;
            if (isCriticalExp) {
                // Forced, so stopSync skips its not-started check and its 2014 report; the
                // listener receives the original code instead.
                stopSync(true);
                if (listener != null) {
                    ((AMapTrackService.CoreListener) listener).onStopTrack(code, errorInfo);
                }
                return;
            }
            boolean isIgnoredCode = code == 3003
                    || code == 10000
                    || code == 20009
                    || code == 20052
                    || code == 20101;
            if (!isIgnoredCode) {
                monitorCallback.onStartGather(code, errorInfo);
            }
        }
    };

    /**
     * Null options throw before anything is built; the connection must exist first because the
     * monitor is given it cast to SyncClient.
     */
    public LocationTracker(final Context context, LocalOption localOption, final TrackCore.Listener listener) throws Exception {
        if (localOption == null) {
            throw new Exception("{@LocMonitorCore #startMonitor localOption should not be null");
        }

        options = localOption;
        this.context = context;
        this.listener = listener;
        collector = new LocationCollector();

        connection = new SyncClient(this.context, options, syncCallback);
        monitor = new TrackMonitor(options, (SyncClient) connection, monitorCallback);
    }

    /**
     * A null argument is ignored. The interval comparisons below must run before monitor.options
     * is replaced, otherwise old and new values would always match and running tasks would keep
     * their old interval.
     */
    public void updateOptions(LocalOption newOptions) {
        if (newOptions == null) {
            return;
        }
        options = newOptions;

        if (connection != null) {
            SyncClient client = (SyncClient) connection;
            client.options = options;
            client.sender.options = options;
        }

        if (monitor != null) {
            // Only a running task is rescheduled: 1001 takes the gather interval, 1002 the pack
            // interval.
            if (monitor.options.getGatherInterval() != options.getGatherInterval()
                    && TaskScheduler.getInstance().isRunning(1001L)) {
                TaskScheduler.Holder.INSTANCE.updateInterval(1001L, options.getGatherInterval());
            }
            if (monitor.options.getPackInterval() != options.getPackInterval()
                    && TaskScheduler.getInstance().isRunning(1002L)) {
                TaskScheduler.Holder.INSTANCE.updateInterval(1002L, options.getPackInterval());
            }
            monitor.options = options;
        }
    }


    /**
     * An unforced stop while status is not 2 only reports 2012 and leaves everything running.
     * Otherwise status becomes 3 and the location client is released before any task checks.
     */
    public void stop(boolean isForceStop) {
        if (ServiceState.status.get() != 2
                && !isForceStop) {
            if (listener != null) {
                try {
                    ((AMapTrackService.CoreListener) listener).client.onStopGather(2012, "定位采集 未启动");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        ServiceState.setStatus(3);
        // release the location client
        LocationClient client = collector.client;
        if (client != null) {
            client.stop();
            collector.client.unregisterListener(collector.listener);
            collector.client.destroy();
            collector.client = null;
            collector.listener = null;
        }

        // Unforced stops report 2011 or 2012 and return early when a task is not running; task
        // 1001 is cancelled before the 2011 report, since the client above is already released.
        if (!isForceStop && !TaskScheduler.getInstance().isRunning(1002L)) {
            TaskScheduler.getInstance().cancel(1001L);
            TrackMonitor.Callback callback = monitor.callback;
            if (callback != null) {
                callback.onStopGather(2011, "轨迹同步 未启动");
                return;
            }
        }
        // E.g. unforced, 1002 running, 1001 not running: reports 2012 and returns; if both run,
        // falls through, cancels 1001 and reports 2013.
        if (!isForceStop && !TaskScheduler.getInstance().isRunning(1001L)) {
            TrackMonitor.Callback callback = monitor.callback;
            if (callback != null) {
                callback.onStopGather(2012, "定位采集 未启动");
                return;
            }
        }
        // Reached on a forced stop or when a report above found no callback; forced stops report
        // nothing.
        TaskScheduler.getInstance().cancel(1001L);
        if (!isForceStop) {
            TrackMonitor.Callback callback = monitor.callback;
            if (callback != null) {
                callback.onStopGather(2013, "定位采集 停止成功");
            }
        }
    }


    /**
     * An unforced call before the track has started only reports 2008. Otherwise gathering is
     * always stopped with stop(true), so no gather code is reported, and status ends at 4 on both
     * branches below.
     */
    public void stopSync(boolean isForceStop) {
        if (!isForceStop && !ServiceState.isTrackStarted()) {
            if (listener != null) {
                ((AMapTrackService.CoreListener) listener).onStopTrack(2008, "轨迹同步 未启动 ");
            }
            return;
        }
        stop(true);
        TrackMonitor.Callback callback;
        // Unforced with task 1002 not running reports 2011 and skips the flush, session reset and
        // cancel.
        if (!isForceStop && !TaskScheduler.getInstance().isRunning(1002L) && (callback = monitor.callback) != null) {
            callback.onStopTrack(2011, "轨迹同步 未启动");
        } else {
            SyncConnection monitorConnection = monitor.connection;
            if (monitorConnection != null) {
                TrackUploader uploader = ((SyncClient) monitorConnection).uploader;
                // Pending data is flushed on a fresh TaskRunner's executor only when the uploader
                // has both a channel and a session.
                if (uploader.channel != null && uploader.session != null) {
                    TaskRunner runner = new TaskRunner();
                    FlushTask task = new FlushTask(uploader);
                    runner.executor.execute(new GuardedTask(runner, task));
                }
            }
            monitor.session = null;
            TaskScheduler.getInstance().cancel(1002L);
            if (!isForceStop) {
                monitor.callback.onStopTrack(2014, "轨迹同步 停止成功");
            }
        }
        ServiceState.setStatus(4);
    }
}
