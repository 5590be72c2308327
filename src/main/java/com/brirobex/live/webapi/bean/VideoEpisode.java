/*
 * One episode: duration as a long, episode number and display label, source URL, title and detail
 * id.
 */
package com.brirobex.live.webapi.bean;

public class VideoEpisode {
    /**
     * duration : 313
     * episode : 1
     * sourceUrl : 312
     * title : 3
     * videoDetailId : 3qew
     */

    public long duration;
    public int episode;
    public String episodeDisplay;
    public String sourceUrl;
    public String title;
    public String videoDetailId;
}
