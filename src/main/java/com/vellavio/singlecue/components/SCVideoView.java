/*
 * A VideoView that can report when playback reaches given positions. setBoundaries stores the
 * marker positions, the listener and one reached flag per marker, and start and resume each launch
 * a PlaybackPositionPoller thread when a listener is set. The view also keeps the prepared
 * MediaPlayer and the last video URI so they can be read later.
 */
package com.vellavio.singlecue.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.Map;

public class SCVideoView extends VideoView implements MediaPlayer.OnPreparedListener {
	int[] markerPositions;
	boolean handleLastMarker;
	boolean[] markerReached;
	OnPositionListener positionListener;
	MediaPlayer mediaPlayer;

	public SCVideoView(Context context) {
		super(context);
	}

	public SCVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SCVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SCVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void startBoundaryPolling() {
		new Thread(new PlaybackPositionPoller(this)).start();
	}

	public final void clearBoundaryListener() {
		positionListener = null;
	}

	/**
	 * The flags array is sized from the array, so a null array throws here. clearBoundaryListener
	 * drops only the listener and keeps the markers and flags.
	 */
	public final void setBoundaries(int[] array, OnPositionListener onboundarytimelistener) {
		positionListener = onboundarytimelistener;
		handleLastMarker = true;
		markerPositions = array;
		markerReached = new boolean[array.length];
	}

	/**
	 * Re-arms every marker, for a clip that starts again from its beginning.
	 */
	public final void resetPositions() {
		// setBoundaries must have been called first, since this reads markerPositions.length.
		markerReached = new boolean[markerPositions.length];
	}

	public OnPositionListener getOnBoundaryTimeListener() {
		return positionListener;
	}

	private Uri uri;
	public Uri getUri() {
		return uri;
	}

	private MediaPlayer.OnPreparedListener preparedListener;
	@Override
	public void onPrepared(MediaPlayer player) {
		mediaPlayer = player;
		// The stored listener is called with no null check, so a non-null one must be set through
		// setOnPreparedListener before the video is prepared.
		preparedListener.onPrepared(player);
	} 

	@Override
	public void pause() {
		super.pause();
	}

	public void resume() {
		super.resume();
		if (positionListener != null) 
			startBoundaryPolling();
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
		super.setOnPreparedListener(this);
	}

	@Override
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		super.setVideoURI(uri);
	}

	@Override
	public void setVideoURI(Uri uri, Map<String, String> headers) {
		this.uri = uri;
		super.setVideoURI(uri, headers);
	}

	@Override
	public void start() {
		assert preparedListener != null;
		super.start(); 
		// Each call starts a new polling thread, and so does each resume.
		if (positionListener != null)
			startBoundaryPolling();
	}

}
