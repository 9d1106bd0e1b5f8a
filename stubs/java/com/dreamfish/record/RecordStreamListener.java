// Stand-in for AudioRecorder (com.dreamfish.record, not served on Maven Central): gets each recorded PCM buffer.
package com.dreamfish.record;

public interface RecordStreamListener {
  /** data holds 16-bit little-endian mono PCM; bytes begin..end are valid (the whole array). */
  void recordOfByte(byte[] data, int begin, int end);
}
