/*
 * Subclasses `LiveBean` and adds no fields or behaviour of its own.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

public class GoToSuggestPageBean extends LiveBean {

}
