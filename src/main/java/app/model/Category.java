package app.model;

/** A category: its channels come from api, read as type "m3u" or "custom". */
public class Category {
    public String name;
    public String logo;
    public String api;
    public String type;
}
