package fentario.mchatcore.net.retrofit.entities;

/**
 * Answer of the cash-out estimation for a number of diamonds; the app reads nothing from it.
 */
public class EstimationBean {
}
