package texttools;

import fragments.ToolPage;
import listeners.TextSpacingListener;

/** Line height (dp) and letter spacing (hundredths of an em). */
public class SpacingFragment extends ToolPage {
    public TextSpacingListener listener;

    @Override
    protected void build() {
        slider("Line", 100, 0, spacing -> listener.setLineSpacing(spacing));
        slider("Letter", 100, 0, spacing -> listener.setLetterSpacing(spacing / 100f));
        more(() -> listener.showSpacingPanel());
    }
}
