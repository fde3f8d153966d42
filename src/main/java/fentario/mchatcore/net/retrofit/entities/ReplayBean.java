/*
 * Serializable record of a replay: media and cover URLs, title, tags, record time, duration,
 * owning user, page views and session id.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReplayBean implements Serializable {

    private long id;
    private String url;
    private String cover_url;
    private String title;
    private String tags;
    private long record_time;
    private int duration;
    private UserBean user;
    private int page_views;
    private String session_id;

}
