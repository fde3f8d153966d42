package fentario.mchatcore.net.retrofit.entities;

/**
 * Body of saving the push notification settings; no caller builds one.
 */
public class BodyNotificationSetting {
}
