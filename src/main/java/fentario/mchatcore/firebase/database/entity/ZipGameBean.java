package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

/**
 * One zipped HTML game: its download URL, version, and whether the local copy is used.
 */
@Data
public class ZipGameBean {
    private String url;
    private int version;
    private boolean use;
}
