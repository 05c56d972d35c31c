/*
 * Fallback page for sections whose type is not recognised: it inflates fragment_main and shows the
 * section index in its label.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.hijab.R;

public final class PlaceholderFragment extends SectionPage {
    /**
     * ViewModelProviders' default factory needs a public no-argument constructor to create this
     * page.
     */
    public PlaceholderFragment() {

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        TextView textView = rootView.findViewById(R.id.section_label);
        textView.setText("Hello world from section: " + sectionIndex);
        return rootView;
    }
}
