/*
 * Immutable code-library progress record. The max-only constructor leaves data null and progress
 * 0, while the data constructor sets max to -1.
 */
package com.mitalor.okux.model.bean;

/**
 * 码库实体类
 */
public class CodeBean {

    private final byte[] data;

    private final int max;

    private final int progress;

    public CodeBean(int max) {
        this(null, max, 0);
    }

    public CodeBean(byte[] data, int progress) {
        this(data, -1, progress);
    }

    private CodeBean(byte[] data, int max, int progress) {
        this.data = data;
        this.max = max;
        this.progress = progress;
    }


    public byte[] getData() {
        return data;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }
}
