/*
 * A banner with an id, a name, an image URL, a destination URL and an int position, each with a
 * plain getter and setter and no checks.
 */
package fentario.mchatcore.net.retrofit.entities;

public class FloatBannerBean {
    private int id;
    private String name;
    private String destination_url;
    private String pic_url;
    /**
     * Stored as given; this class neither sorts by position nor limits its range.
     */
    private int position;

    public String getDestination_url() {
        return destination_url;
    }

    public void setDestination_url(String destination_url) {
        this.destination_url = destination_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
