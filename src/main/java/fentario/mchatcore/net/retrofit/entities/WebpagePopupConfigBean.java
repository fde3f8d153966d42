package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Popup settings; showView is a boxed Boolean, so it can be null.
 */
@Data
public class WebpagePopupConfigBean {

    private int id;
    private Boolean showView;
    private String jumpLink;
    private String bgImgUrl;

}
