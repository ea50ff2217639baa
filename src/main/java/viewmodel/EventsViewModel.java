package viewmodel;

import androidx.lifecycle.ViewModel;

import org.json.JSONArray;

/** The events of app.json with its message and banner, kept for the events fragment. */
public class EventsViewModel extends ViewModel {
    public JSONArray events;
    public String message;
    public String messageUrl;
    public String bannerAd;
    public String bannerAdAction;
}
