// Stand-in for AudioRecorder (com.dreamfish.record, not served on Maven Central): records 44.1 kHz 16-bit mono PCM from
// the microphone with android.media.AudioRecord on its own thread and hands every buffer to a RecordStreamListener.
// No file is written.
package com.dreamfish.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

public class AudioRecorder {
  public enum Status {
    STATUS_NO_READY, STATUS_READY, STATUS_START
  }

  private static final int SAMPLE_RATE = 44100;
  private static final AudioRecorder INSTANCE = new AudioRecorder();
  private volatile Status status = Status.STATUS_NO_READY;
  private AudioRecord audioRecord;
  private int bufferSize;
  private String fileName;

  private AudioRecorder() {
  }

  public static AudioRecorder getInstance() {
    return INSTANCE;
  }

  public Status getStatus() {
    return status;
  }

  /** Sets up the microphone; fileName only names the recording. Needs RECORD_AUDIO. */
  @SuppressWarnings("MissingPermission")
  public synchronized void createDefaultAudio(String fileName) {
    this.fileName = fileName;
    bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (bufferSize <= 0) bufferSize = 4096;
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    status = Status.STATUS_READY;
  }

  public synchronized void startRecord(RecordStreamListener listener) {
    if (status == Status.STATUS_NO_READY || audioRecord == null) {
      throw new IllegalStateException("The recorder is not set up: call createDefaultAudio first");
    }
    if (status == Status.STATUS_START) throw new IllegalStateException("Already recording");
    AudioRecord record = audioRecord;
    record.startRecording();
    status = Status.STATUS_START;
    new Thread(() -> {
      byte[] buffer = new byte[bufferSize];
      while (status == Status.STATUS_START) {
        int n = record.read(buffer, 0, buffer.length);
        if (n > 0 && listener != null) listener.recordOfByte(Arrays.copyOf(buffer, n), 0, n);
        else if (n < 0) break;
      }
      record.stop();
      record.release();
    }, "AudioRecorder-" + fileName).start();
  }

  /** Stops the recording; the recorder must be set up again before the next one. */
  public synchronized void stopRecord() {
    if (status == Status.STATUS_NO_READY) throw new IllegalStateException("The recorder is not set up");
    if (status != Status.STATUS_START && audioRecord != null) audioRecord.release();
    status = Status.STATUS_NO_READY;
    audioRecord = null;
  }
}
