/*
 * Subtype of LiveBean that adds no members, so it differs from its parent only by type.
 */
package fentario.mchatcore.net.retrofit.entities.explore;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

public class DuoLiveBean extends LiveBean {
}
