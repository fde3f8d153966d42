/*
 * Wraps two string-to-string maps with plain getters and setters. The getters hand back the stored
 * map itself, so changes made through it show up here, and both return null until a setter runs.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.HashMap;

public class LevelupPopupBean {
    private HashMap<String, String> text_level_map;
    private HashMap<String, String> text_resource;

    public HashMap<String, String> getText_level_map() {
        return text_level_map;
    }

    public HashMap<String, String> getText_resource() {
        return text_resource;
    }

    public void setText_level_map(HashMap<String, String> text_level_map) {
        this.text_level_map = text_level_map;
    }

    public void setText_resource(HashMap<String, String> text_resource) {
        this.text_resource = text_resource;
    }
}
