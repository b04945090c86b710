package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the editors' tool pages: a column of controls built in code. Shown in a panel (a
 * DialogFragment, see panels.PagePanel), its lists are grids, it has no "More" button, and a pick
 * closes the panel.
 */
public abstract class ToolPage extends Fragment {
    private LinearLayout column;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        build();
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(column);
        return scroll;
    }

    protected abstract void build();

    private boolean inPanel() {
        return getParentFragment() instanceof DialogFragment;
    }

    protected void list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(inPanel() ? new GridLayoutManager(getContext(), 4)
                : new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        column.addView(list);
    }

    /** A labelled slider from 0 to max; every change goes to the action. */
    protected void slider(String label, int max, int progress, Action action) {
        TextView title = new TextView(getContext());
        title.setText(label);
        column.addView(title);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                action.run(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        column.addView(bar);
    }

    /** A row of buttons; the action gets the number of the button clicked, from 1. */
    protected void buttons(Action action, String... labels) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(getContext());
            button.setText(labels[i]);
            int number = i + 1;
            button.setOnClickListener(view -> action.run(number));
            row.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        column.addView(scroll);
    }

    /** The button that opens the page's panel. */
    protected void more(Runnable open) {
        if (!inPanel()) {
            buttons(number -> open.run(), "More");
        }
    }

    /** After a pick from a list: a panel closes. */
    protected void picked() {
        if (inPanel()) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    public interface Action {
        void run(int value);
    }
}
