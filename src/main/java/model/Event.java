package model;

/** An event of the events list. */
public class Event {
    public String teamA;
    public String teamB;
    public String league;
    public String status;
    public String time;
}
