/*
 * Wraps a single invitation URL inside a nested content object. Reading the link takes
 * getContent().getInvitationUrl(), and the first call returns null if content was never set.
 */
package fentario.mchatcore.net.retrofit.entities.chop;

public class ShareLinkResponse {

    private ShareLinkResponseInner content;

    public ShareLinkResponseInner getContent() {
        return content;
    }

    public void setContent(ShareLinkResponseInner content) {
        this.content = content;
    }

    public static class ShareLinkResponseInner {

        private String invitationUrl;

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public void setInvitationUrl(String invitationUrl) {
            this.invitationUrl = invitationUrl;
        }
    }
}
