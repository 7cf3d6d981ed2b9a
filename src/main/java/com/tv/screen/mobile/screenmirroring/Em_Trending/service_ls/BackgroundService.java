package com.tv.screen.mobile.screenmirroring.Em_Trending.service_ls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;

import trending.videos.feed.core.base.common.api.VideoApi;
import trending.videos.feed.core.base.common.database.VideoRepository;

/**
 * Brings the local video database up to date for the search suggestions: creates and fills it on
 * the first start, later loads only the videos newer than the stored ones. The loads run on
 * VideoApi's own threads, so the service stops at once.
 */
public class BackgroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VideoRepository repository = new VideoRepository(this);
        // A first start only creates the database; the loads for newer videos happen on a later
        // start.
        if (repository.isAvailable()) {
            // Each type loads from its own last-updated mark, so the two types are brought up to
            // date independently.
            VideoApi.getInstance().load(repository, Constants.GRID_TYPE, repository.lastUpdated(Constants.GRID_TYPE));
            VideoApi.getInstance().load(repository, Constants.LIST_TYPE, repository.lastUpdated(Constants.LIST_TYPE));
        } else {
            repository.initialize();
        }
        // Stops only if no later start has arrived since this one.
        stopSelf(startId);
        // A killed service is not restarted; the next explicit start runs the check again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
