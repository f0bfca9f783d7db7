/*
 * Plain bean for one uploaded file, holding its ids, names, format, full and relative paths, and
 * size, with a getter and a setter for each field.
 */
package com.solnevik.entity;

/**
 * Unlike most beans here, this class does not implement Serializable, so it cannot be passed where
 * Java serialization is required.
 */
public class Attachments {
    private String ActualFileName;
    private String FileFormat;
    private String FileFullPath;
    private String FileID;
    private String FileRelativePath;
    /**
     * The size is an int, so it tops out at 2147483647 and defaults to 0 when never set.
     */
    private int FileSize;
    private String ID;
    private String UniqueFileName;

    public String getFileID() {
        return FileID;
    }

    /**
     * The parameter name differs in case from the field, so this bare assignment writes the field
     * without needing this.
     */
    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setActualFileName(String actualFileName) {
        ActualFileName = actualFileName;
    }

    public void setFileFullPath(String fileFullPath) {
        FileFullPath = fileFullPath;
    }

    public void setFileRelativePath(String fileRelativePath) {
        FileRelativePath = fileRelativePath;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public void setUniqueFileName(String uniqueFileName) {
        UniqueFileName = uniqueFileName;
    }

    public void setFileFormat(String fileFormat) {
        FileFormat = fileFormat;
    }

    public String getFileFormat() {
        return FileFormat;
    }

    public String getID() {
        return ID;
    }

    public int getFileSize() {
        return FileSize;
    }

    public String getActualFileName() {
        return ActualFileName;
    }

    public String getFileFullPath() {
        return FileFullPath;
    }

    public String getFileRelativePath() {
        return FileRelativePath;
    }

    public String getUniqueFileName() {
        return UniqueFileName;
    }
}
