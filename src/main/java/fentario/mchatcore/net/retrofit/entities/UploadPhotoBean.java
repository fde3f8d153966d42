/*
 * photo is null when the answer lacks it; Lombok makes the accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Answer of the photo upload: the URL of the stored photo.
 */
@Data
public class UploadPhotoBean {
    private String photo;
}
