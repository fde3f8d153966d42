/*
 * A Gson parse target with Lombok getters; the colour and the three URLs are plain strings, null
 * when the answer omits them, and hasGoldenId is then false.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether a user has a golden id, with the text colour for the id and the badge images for short
 * (up to 5 digits), medium (up to 10) and long ids.
 */
@Data
public class CheckGoldenIdBean {
    private int userId;
    private boolean hasGoldenId;
    private String textColor;
    private String picUrl1;
    private String picUrl2;
    private String picUrl3;
}
