package fentario.mchatcore.net.retrofit.entities;

/**
 * Answer of the home trigger-button check; the app reads nothing from it.
 */
public class CheckHomeTriggerBean {
}
