package app.model;

/** One playlist entry with the headers and licence key that its stream needs. */
public class M3uEntry {
    public String name;
    public String logo;
    public String url;
    public String key;
    public String userAgent;
    public String referer;
    public String origin;
    public String cookie;
}
