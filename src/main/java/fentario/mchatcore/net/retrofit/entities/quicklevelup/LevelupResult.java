package fentario.mchatcore.net.retrofit.entities.quicklevelup;

/**
 * Answer of the expedited level-up; the app reads nothing from it.
 */
public class LevelupResult {
}
