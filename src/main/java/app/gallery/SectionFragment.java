/*
 * One pager page whose content is chosen by the section's "type" in the shared store. It gets a
 * SectionPage ViewModel scoped to this fragment, configures it, and hands view creation and resume
 * to it. ViewModelProviders returns the same instance while the fragment's ViewModel store lives,
 * so loaded items outlive view recreation.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.w.wp.ZApplication;

import services.ApiClient;

public class SectionFragment extends Fragment {
    public SectionPage currentSection = null;

    public SectionFragment(Context context) {}
    public SectionFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page shows section 0.
        int sectionNumber = 0;
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt("section_number");
        }
        try {
            String type = ZApplication.mListStore.getJSONObject(sectionNumber).getString("type");
            switch (type){
                case "item":
                    // get returns an existing instance when there is one, so these settings are
                    // simply applied again.
                    currentSection = ViewModelProviders.of(this).get(ItemListFragment.class);
                    ((ItemListFragment)currentSection).title = "Popular";
                    break;
                case "diverse":
                    currentSection = ViewModelProviders.of(this).get(DiverseFragment.class);
                    DiverseFragment.currentIndex = sectionNumber;
                    break;
                case "albums":
                    currentSection = ViewModelProviders.of(this).get(AlbumsFragment.class);
                    break;
                case "favorite":
                    // The same class as "item"; sectionType 75 switches it to favorites mode, and
                    // title stays null.
                    currentSection = ViewModelProviders.of(this).get(ItemListFragment.class);
                    ((ItemListFragment)currentSection).sectionType = 75;
                    break;
                default:
                    currentSection = ViewModelProviders.of(this).get(PlaceholderFragment.class);
                    break;
            }
            // Must be set before createView, which reads sectionIndex.
            currentSection.sectionIndex = sectionNumber;
        } catch (Exception e){
            ApiClient.reportError(e);
            e.printStackTrace();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(currentSection == null) return null;
        return currentSection.createView(inflater, container);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (currentSection != null) currentSection.onResume();
    }
}
