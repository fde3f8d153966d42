/*
 * Share targets the share dialog can list; ShareDialogAdapter gives each one a label and an icon.
 */
package fentario.mchatcore.ui.dialog.share;

public enum ShareTypeEnum {
    WECHAT_TIMELINE,
    WECHAT_FRIEND,
    WEICO,
    QQ,
    QZONE,
    FACEBOOK,
    TWITTER,
    WHATSAPP,
    INSTAGRAM,
    SMS,
    COPYURL,
    SNAPCHAT,
    MORE,
    LOOPS
}
