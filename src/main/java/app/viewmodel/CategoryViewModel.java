package app.viewmodel;

import androidx.lifecycle.ViewModel;

import org.json.JSONArray;

import app.ui.ChannelSource;

/** Keeps the categories JSON and the category opener across fragment re-creation. */
public class CategoryViewModel extends ViewModel {
    public JSONArray categoriesJson;
    public ChannelSource channelSource;
}
