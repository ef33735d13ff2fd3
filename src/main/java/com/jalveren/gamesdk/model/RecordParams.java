package com.jalveren.gamesdk.model;

/**
 * 录音参数: the release mode and the file id to play.
 */
public final class RecordParams {
    /**
     * Plain holder: mode and fileId come back as set, and are 0 and null before that.
     */
    private int mode;
    private String fileId;

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
