/*
 * Sets the title and thumbnail from the intent, then streams the url in a VideoView with media
 * controls. The thumbnail is removed once the player is prepared.
 */
package com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tv.screen.mobile.screenmirroring.R;

/**
 * Plays one trending video: extra "Video" is its url, "Title" its title, "Image" the thumbnail
 * shown until playback starts.
 */
public class Video_Player extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_video_player);

        String videoUrl = getIntent().getStringExtra("Video");
        String title = getIntent().getStringExtra("Title");

        ((TextView) findViewById(R.id.txtVideoTitle)).setText(title);

        final ImageView thumb = findViewById(R.id.imgVideoThumb);
        // Glide loads the thumbnail in the background, tied to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("Image")).into(thumb);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchored to the video view, so the play, pause and seek controls appear over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hidden as soon as the video is prepared, so its frames show instead of the still
                // image.
                thumb.setVisibility(View.GONE);
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Called before preparation finishes; VideoView keeps the request and starts playback once
        // it is prepared.
        videoView.start();
    }
}
