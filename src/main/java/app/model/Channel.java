package app.model;

/** A channel; json holds its "links" array, each with a name, a link and an "api" key. */
public class Channel {
    public String name;
    public String logo;
    public String json;
    public String type;
}
