/*
 * Each constant carries the file suffix, with its leading dot, that toFileSuffixStr returns;
 * EUnknown gives an empty suffix.
 */
package fentario.mchatcore.util;

/**
 * Media file kinds the app writes, each with the suffix its files get.
 */
public enum FileContentType {
    EUnknown(""),
    EImage_jpeg(".jpg"),
    EImage_png(".png");

    private final String suffix;

    FileContentType(String suffix) {
        this.suffix = suffix;
    }

    public String toFileSuffixStr() {
        return suffix;
    }
}
