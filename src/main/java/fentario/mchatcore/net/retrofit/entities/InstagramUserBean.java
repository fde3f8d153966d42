/*
 * Lombok-generated wrapper that holds a single nested Data object with Instagram profile fields.
 */
package fentario.mchatcore.net.retrofit.entities;

@lombok.Data
public class InstagramUserBean {

    private Data data;

    /**
     * Non-static inner class, so each instance needs an enclosing InstagramUserBean instance.
     */
    @lombok.Data
    public class Data {

        private String id;
        private String username;
        private String full_name;
        private String profile_picture;
        private String bio;
        private String website;
    }
}
