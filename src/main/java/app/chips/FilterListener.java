package app.chips;

import java.util.ArrayList;

/** Told the ids of the checked chips whenever the filter chips change. */
public interface FilterListener {
    void onChipsChanged(ArrayList<Integer> checkedIds);
}
