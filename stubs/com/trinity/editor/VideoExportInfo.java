package com.trinity.editor;

import java.io.File;

/**
 * Stand-in for the trinity SDK's VideoExportInfo: where an export goes, its size, and the project
 * JSON it renders. The MediaCodec flags are kept but the stand-in always encodes with ffmpeg.
 */
public class VideoExportInfo {
    private final String path;
    private int width;
    private int height;
    private boolean mediaCodecDecode;
    private boolean mediaCodecEncode;
    private File fileJsonSource;

    public VideoExportInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaCodecDecode(boolean mediaCodecDecode) {
        this.mediaCodecDecode = mediaCodecDecode;
    }

    public void setMediaCodecEncode(boolean mediaCodecEncode) {
        this.mediaCodecEncode = mediaCodecEncode;
    }

    public File getFileJsonSource() {
        return fileJsonSource;
    }

    public void setFileJsonSource(File fileJsonSource) {
        this.fileJsonSource = fileJsonSource;
    }
}
