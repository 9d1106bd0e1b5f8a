/*
 * Every method is synchronized on the one shared instance, because configuration and streaming
 * state live in the same fields. Setup goes DiDaDetectionCreat, DiDaDetectionInit,
 * DiDaDetectionSetNums, then DiDaDetectionSetFrequencyNums for each band and optionally
 * DiDaDetectionSetMode. After that DiDaDetectionMonoProcess16BitNums is fed audio repeatedly, and
 * isToneFrame judges each full frame through goertzel. DiDaDetectionFree stops processing until
 * Creat and Init run again.
 */
package com.melrorix.cplib;

/**
 * Beep ("DiDa") detector of the sound-based auto match (DiDiMode, AutoMatchDiDiActivity): hears
 * whether an air conditioner acknowledged an IR code with a beep. Done in plain Java on the
 * recorded 16-bit mono PCM: the samples are cut into frames, and a frame holds a beep tone when
 * one frequency inside one of the configured bands (e.g. 2600 Hz and 3900 Hz, 400 Hz wide) carries
 * most of the frame's energy (Goertzel filter). A beep is a run of such frames.
 */
public class NativeLib {

    /** Frames in a row that make a beep (2 frames of 20 ms = 40 ms). */
    private static final int MIN_RUN = 2;
    /** Quietest frame looked at (RMS in 16-bit units, about -50 dBFS). */
    private static final double MIN_RMS = 100;
    /** Share of the frame energy the tone needs, by sensitivity mode 0 (least) .. 4 (most). */
    private static final double[] TONE_SHARE = {0.5, 0.4, 0.3, 0.2, 0.12};

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile NativeLib instance;

    private boolean created;
    private int sampleRate;
    private short[] frame;
    /**
     * Samples already in frame, a half-read sample byte (-1 when none) and the count of tone
     * frames in a row; all three carry over between process calls.
     */
    private int filled;
    private int run;
    private int pendingByte = -1;
    private float[] centres = new float[0];
    private float[] widths = new float[0];
    private int mode = 2;
    private String path;

    public static NativeLib getInstance() {
        if (instance == null) {
            synchronized (NativeLib.class) {
                if (instance == null) {
                    instance = new NativeLib();
                }
            }
        }
        return instance;
    }

    /** Makes the detector; 0 = ok. */
    public synchronized int DiDaDetectionCreat() {
        created = true;
        // Any frame is dropped, so processing returns -1 until Init supplies one.
        frame = null;
        return 0;
    }

    /** Sample rate (Hz) of the audio and frame length (samples); 0 = ok, -1 = bad values. */
    public synchronized int DiDaDetectionInit(int sampleRate, int frameLength) {
        if (!created || sampleRate <= 0 || frameLength <= 0) {
            return -1;
        }
        this.sampleRate = sampleRate;
        this.frame = new short[frameLength];
        // Leftover samples, a pending byte and a partial run from earlier audio are discarded.
        resetStream();
        return 0;
    }

    /** Where a recording of the analysed audio may be kept; only the path is held, nothing is written. */
    public synchronized int DiDaDetectionSetPath(String path) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        this.path = path;
        return 0;
    }

    /** Number of frequency bands; each is then set with DiDaDetectionSetFrequencyNums. */
    public synchronized void DiDaDetectionSetNums(int nums) {
        int n = Math.max(0, nums);
        // A negative count gives no bands; new bands hold centre 0, which isToneFrame skips until
        // they are set.
        centres = new float[n];
        widths = new float[n];
    }

    /** Band number index: a beep near frequency (Hz), within width (Hz) around it; 0 = ok. */
    public synchronized int DiDaDetectionSetFrequencyNums(float frequency, float width, int index) {
        // The Nyquist test applies only once Init has set a rate, e.g. at 16000 Hz a band at 8000
        // Hz or above is refused; bands set before Init skip it.
        if (index < 0 || index >= centres.length || frequency <= 0 || width < 0
                || (sampleRate > 0 && frequency >= sampleRate / 2f)) {
            return -1;
        }
        centres[index] = frequency;
        widths[index] = width;
        return 0;
    }

    /** Sensitivity 0 (fewest false beeps) .. 4 (hears the faintest beeps); out of range is clamped. */
    public synchronized void DiDaDetectionSetMode(int mode) {
        this.mode = Math.max(0, Math.min(TONE_SHARE.length - 1, mode));
    }

    /**
     * Feeds length bytes of 16-bit little-endian mono PCM (audio carries over between calls).
     * Returns how many frames of this audio belong to a beep (more than 0 = beep heard), or -1
     * when the detector is not set up.
     */
    public synchronized int DiDaDetectionMonoProcess16BitNums(byte[] pcm, int length) {
        if (!created || frame == null || pcm == null) {
            return -1;
        }
        int n = Math.min(length, pcm.length);
        int beepFrames = 0;
        for (int i = 0; i < n; i++) {
            // Little-endian: the first byte is the low one and is kept unsigned, while the second
            // keeps its sign, e.g. 34 12 gives 4660 and 00 FF gives -256. An odd last byte waits
            // for the next call.
            if (pendingByte < 0) {
                pendingByte = pcm[i] & 0xff;
                continue;
            }
            frame[filled++] = (short) ((pcm[i] << 8) | pendingByte);
            pendingByte = -1;
            if (filled == frame.length) {
                filled = 0;
                if (isToneFrame()) {
                    run++;
                    // A beep's first MIN_RUN frames are counted together when the run reaches
                    // MIN_RUN, and each later frame adds one: five tone frames in a row give
                    // 2+1+1+1 = 5, and a lone one gives 0. A run can span calls, so the 2 may land
                    // in a later call.
                    if (run == MIN_RUN) {
                        beepFrames += MIN_RUN;
                    } else if (run > MIN_RUN) {
                        beepFrames++;
                    }
                } else {
                    run = 0;
                }
            }
        }
        return beepFrames;
    }

    /** Releases the detector; it must be created and set up again before use. */
    public synchronized void DiDaDetectionFree() {
        // Bands and mode are kept; only the frame and the stream state are cleared.
        created = false;
        frame = null;
        resetStream();
    }

    private void resetStream() {
        filled = 0;
        run = 0;
        pendingByte = -1;
    }

    private boolean isToneFrame() {
        int len = frame.length;
        double energy = 0;
        for (short s : frame) {
            energy += (double) s * s;
        }
        // An all-zero frame, or one quieter than MIN_RMS, is never a tone, e.g. a steady amplitude
        // of 50 gives RMS 50.
        if (energy <= 0 || Math.sqrt(energy / len) < MIN_RMS) {
            return false;
        }
        // Probe each band in half-bin steps, so a tone between two bins is not missed.
        double step = sampleRate / (2.0 * len);
        double best = 0;
        for (int b = 0; b < centres.length; b++) {
            if (centres[b] <= 0) {
                continue;
            }
            // The clamps keep probes between one step above 0 and one step below Nyquist. At 16000
            // Hz with 320-sample frames the step is 25 Hz, so a 2600 Hz band 400 Hz wide is probed
            // from 2400 to 2800 Hz at 17 points.
            double from = Math.max(step, centres[b] - widths[b] / 2);
            double to = Math.min(sampleRate / 2.0 - step, centres[b] + widths[b] / 2);
            for (double f = from; f <= to; f += step) {
                best = Math.max(best, goertzel(f));
            }
        }
        // A pure tone of amplitude A gives power (A*N/2)^2 and energy A^2*N/2: share 1.
        double share = 2 * best / (len * energy);
        // Only the strongest probe across all bands counts; in the default mode 2 it must hold 30%
        // of the frame energy.
        return share >= TONE_SHARE[mode];
    }

    private double goertzel(double frequency) {
        // The Goertzel recurrence works at any frequency, not only at bin centres; the return is
        // the squared magnitude of that frequency's DFT term.
        double coeff = 2 * Math.cos(2 * Math.PI * frequency / sampleRate);
        double s1 = 0;
        double s2 = 0;
        for (short x : frame) {
            double s0 = x + coeff * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return s1 * s1 + s2 * s2 - coeff * s1 * s2;
    }
}
