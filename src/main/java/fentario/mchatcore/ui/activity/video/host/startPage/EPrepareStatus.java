package fentario.mchatcore.ui.activity.video.host.startPage;

/**
 * State of the broadcast session's preparation on the start page.
 */
public enum EPrepareStatus {
    EPreparing,
    EPrepareSuccess,
    EPrepareFail
}
