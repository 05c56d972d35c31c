/*
 * Base for page content held as a ViewModel: SectionFragment sets sectionIndex and sectionType,
 * calls createView, and forwards onResume, which by default does nothing.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;

public abstract class SectionPage extends ViewModel {
    public int sectionIndex;
    // 439: list loaded from the server, 75: local favorites
    public int sectionType = 439;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public void onResume(){}
}
