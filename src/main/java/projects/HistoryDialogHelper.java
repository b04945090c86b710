package projects;

import android.content.Context;

import java.util.ArrayList;

/** The history dialog's state: the home screen and the saved projects found for it. */
public class HistoryDialogHelper {
    public final Context context;
    public final ArrayList<ProjectEntry> projects = new ArrayList<>();

    public HistoryDialogHelper(Context context) {
        this.context = context;
    }
}
