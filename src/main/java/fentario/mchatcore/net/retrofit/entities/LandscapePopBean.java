/*
 * Bean for a landscape popup with hand-written accessors. It holds an action code, a background
 * image URL, a jump link and two display flags.
 */
package fentario.mchatcore.net.retrofit.entities;

public class LandscapePopBean {
    /**
     * Plain int with no constants defined here, so the value is stored and returned exactly as
     * set.
     */
    private int action;

    private String bgImgUrl;//背景图

    private String jumpLink;//跳转链接

    /**
     * Defaults to false, so the view is not shown unless the flag is set to true.
     */
    private boolean showView;

    /**
     * Also defaults to false, so no close button is flagged unless it is set to true.
     */
    private boolean showCloseButton;


    public int getAction() {
        return action;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    /**
     * Boolean getters here use the is prefix, unlike the get-prefixed getters of the other fields.
     */
    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowView() {
        return showView;
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }
}
