package com.belrevex.divinecomedy;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.belrevex.engine.HLHelper;

import java.io.IOException;

/**
 * Voice chat: records the microphone to an AMR file in the writable path and plays it back.
 */
public class Media {

	private static Media instance;

	private MediaRecorder recorder;
	private MediaPlayer player;

	public static synchronized Media getInstance() {
		if (instance == null) {
			instance = new Media();
		}
		return instance;
	}

	public static String getAMRFilePath() {
		return HLHelper.getWritablePath() + "voice.amr";
	}

	public void startRecordAndFile() {
		stopRecordAndFile();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getAMRFilePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	public int getMaxAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	public void stopRecordAndFile() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	public void startPlaying() {
		stopPlaying();
		player = new MediaPlayer();
		try {
			player.setDataSource(getAMRFilePath());
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			player.release();
			player = null;
		}
	}

	public void stopPlaying() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
