/*
 * Keeps two coroutine jobs, a track loop and a heartbeat, running for as long as this started
 * service lives, and on start commands tries to promote the service to the foreground with a
 * notification. onCreate cancels whatever job each field still holds before launching a
 * replacement, and onDestroy cancels both and removes the notification. The foregroundStarted flag
 * is shared between start commands so the notification is posted only once. Binding is refused, so
 * the service can be reached only by starting it.
 */
package com.melrenex.family;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.account.AccountManager;
import app.net.CoroutineUtils;
import app.map.location.TrackClientManager;
import app.map.HeartbeatCoroutine;
import app.map.TrackLoopTask;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class TrackService extends Service {
    /**
     * Holds the job running TrackLoopTask; it is replaced in onCreate and cancelled in onDestroy.
     */
    public Job trackJob;
    public Job heartbeatJob;

    /**
     * Set only after startForeground returns without throwing, so a failed attempt is retried on
     * the next start command.
     */
    public boolean foregroundStarted;

    /**
     * True only when fine location is granted.
     */
    public static final boolean hasLocationPermission(TrackService service) {
        // Any result other than PERMISSION_GRANTED, such as a denial, gives false.
        return ContextCompat.checkSelfPermission(service, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call reaches this and throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // At most one live track job is kept: an earlier job left in the field is cancelled before
        // a new one is launched.
        Job trackJob = this.trackJob;
        if (trackJob != null) CoroutineUtils.cancelJob(trackJob, null);

        // Resolved once here and captured by the lambda, so the loop task uses this manager for
        // the whole life of the job.
        TrackClientManager trackClientManager = CoroutineUtils.getTrackClientManager(this);
        // CoroutineStart.DEFAULT schedules the loop immediately; the job is kept in the field only
        // so it can be cancelled later.
        this.trackJob =
                CoroutineUtils.launchCoroutine(AccountManager.coroutineScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, completion) -> new TrackLoopTask(trackClientManager).invoke(completion));

        // Same rule for the heartbeat job: at most one live job is kept in heartbeatJob.
        Job heartbeatJob = this.heartbeatJob;
        if (heartbeatJob != null) CoroutineUtils.cancelJob(heartbeatJob, null);
        this.heartbeatJob = CoroutineUtils.launchCoroutine(AccountManager.coroutineScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, completion) -> new HeartbeatCoroutine(this).invoke(scope, completion));
    }

    @Override
    public void onDestroy() {
        // Both jobs are cancelled before super.onDestroy, so neither keeps running after the
        // service is gone.
        Job trackJob = this.trackJob;
        if (trackJob != null) CoroutineUtils.cancelJob(trackJob, null);
        Job heartbeatJob = this.heartbeatJob;
        if (heartbeatJob != null) CoroutineUtils.cancelJob(heartbeatJob, null);
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 28 no check is made and the service is always treated as allowed to go
        // foreground.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE)
                        == PackageManager.PERMISSION_GRANTED;
        // Skips the notification work when the permission is missing or the service is already in
        // the foreground.
        if (hasPermission && !foregroundStarted) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder = new Notification.Builder(this);
            } else {
                // If the system service is missing or of another type, the manager stays null and
                // channel creation is skipped, while the builder still names the channel.
                Object obj = getSystemService(NOTIFICATION_SERVICE);
                if (!(obj instanceof NotificationManager)) obj = null;
                NotificationManager notificationManager = (NotificationManager) obj;
                // The channel id must match the one given to the builder below, since the
                // notification is posted to that channel.
                NotificationChannel notificationChannel =
                        new NotificationChannel("track",
                                "track_channel",
                                NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, "track");
            }
            // A tap opens the app's deep link, reusing an activity already on top instead of
            // stacking a new copy.
            Intent intentClick = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltario://main"))
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentClick, 0);
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(2131558412)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("正在运行");
            Notification notification = builder.build();
            if (notification != null) {
                try {
                    // The notification id must be nonzero for startForeground; 1024 meets that.
                    startForeground(1024, notification);
                    foregroundStarted = true;
                } catch (Exception ex) {
                    // ignore any notification error
                }
            }

        }
        // Returns the default restart policy of Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
