package app.ui;

import app.model.Category;

/** Opens the channels of a category that was clicked. */
public interface ChannelSource {
    void openCategory(Category category);
}
