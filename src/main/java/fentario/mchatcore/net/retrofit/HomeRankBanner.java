/*
 * Adds an image URL and a target URL to LiveBean, with getters generated by Lombok and no setters.
 */
package fentario.mchatcore.net.retrofit;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

import lombok.Getter;

/**
 * The leaderboard banner of the home live list ("leaderboardBanner"): an image that opens its
 * target URL. It sits in the list among the lives, so it is a LiveBean, compared by identity.
 */
@Getter
public class HomeRankBanner extends LiveBean {
    private String imgUrl;
    private String targetUrl;
}
