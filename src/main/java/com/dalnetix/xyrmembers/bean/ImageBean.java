package com.dalnetix.xyrmembers.bean;

/**
 * A picture taken for an order: its local path and, once uploaded, the name the server gave it.
 */
public class ImageBean {
    private String path;
    private String fileName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
