/*
 * Plain holder for one container file's name, size, read rights and write rights, filled through
 * setters and read back through getters, with no checks on any value.
 */
package com.melvinix.securecore.bean;

/**
 * Name, size and rights (0 allowed, 1 not) of a file in a container.
 */
public class FileAttribute {
    private String fileName;
    /**
     * The size is held as an int, so it is limited to the int range.
     */
    private int fileSize;
    private int readRights;
    private int writeRights;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getReadRights() {
        return readRights;
    }

    public void setReadRights(int readRights) {
        this.readRights = readRights;
    }

    public int getWriteRights() {
        return writeRights;
    }

    public void setWriteRights(int writeRights) {
        this.writeRights = writeRights;
    }
}
