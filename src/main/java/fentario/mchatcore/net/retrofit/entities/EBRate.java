/*
 * Groups three empty static nested classes that carry no data, only their type.
 */
package fentario.mchatcore.net.retrofit.entities;

public class EBRate {

    public static class RatePrivateMsgExit{}

    public static class RateProfileExit{}

    public static class RateRankListExit {}
}
