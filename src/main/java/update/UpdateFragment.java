/*
 * Inflates the update screen and wires its button to open downloadUrl with an ACTION_VIEW intent,
 * which the system hands to an app such as a browser.
 */
package update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.ui.IdRes;
import app.ui.LayoutRes;

/** Tells that a new version is out; its button opens the download link in a browser. */
public final class UpdateFragment extends Fragment {
    public String downloadUrl;

    public UpdateFragment() {}

    public UpdateFragment(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_update, container, false);
        view.findViewById(IdRes.update_btn).setOnClickListener(button -> {
            try {
                // downloadUrl is read at click time, not when the view is created.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the link, the exception message appears as a short
                // toast and the fragment stays on screen.
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
