/*
 * Keeps, from the full transition list, only those whose group equals this page's group, in list
 * order, and shows their labels and thumbs four a row; a tap at a position hands the matching
 * transition to the listener.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adapters.ThumbAdapter;

import item.TransitionItem;

import java.util.ArrayList;

import listener.TransitionListener;

/** A page of the transitions panel: the transitions of one group; a tap applies one. */
public class TransitionFragment extends Fragment {
    public final TransitionListener listener;
    public final ArrayList<TransitionItem> items = new ArrayList<>();

    /**
     * Filtering happens once, at construction; a group with no transitions gives an empty page.
     */
    public TransitionFragment(TransitionListener listener, ArrayList<TransitionItem> transitions, int group) {
        this.listener = listener;
        for (TransitionItem item : transitions) {
            if (item.group == group) {
                items.add(item);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adapter positions match items because both are filled in the same order.
        ThumbAdapter adapter = new ThumbAdapter(position -> listener.onTransitionSelected(items.get(position)));
        for (TransitionItem item : items) {
            adapter.add(item.label, item.thumb);
        }
        return adapter.inflateList(inflater, container, 4);
    }
}
