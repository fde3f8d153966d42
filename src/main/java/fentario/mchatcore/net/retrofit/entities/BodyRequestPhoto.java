/*
 * Holds only the path, fixed at construction; no file access happens in this class.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * A photo to upload, by its file path. UploadPhotoConvert sends the file itself as the body.
 */
public class BodyRequestPhoto {
    private final String filePath;

    public BodyRequestPhoto(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
