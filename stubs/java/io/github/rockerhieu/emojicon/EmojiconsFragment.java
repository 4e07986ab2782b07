// Stand-in for Emojicon (io.github.rockerhieu.emojicon), written for this app's calls.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/** Hosts one {@link EmojiconGridFragment} above a backspace button (views built in code). */
public class EmojiconsFragment extends Fragment {
    private static final int GRID_CONTAINER_ID = 0x0E010001;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        // useSystemDefault is ignored here; the library keeps it in the fragment's arguments.
        return new EmojiconsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout gridContainer = new FrameLayout(getContext());
        gridContainer.setId(GRID_CONTAINER_ID);
        root.addView(gridContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView backspace = new TextView(getContext());
        backspace.setText("\u232B");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        backspace.setGravity(Gravity.CENTER);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        backspace.setPadding(pad * 2, pad, pad * 2, pad);
        // One click deletes once; the library's backspace button keeps deleting while it is held
        // down.
        backspace.setOnClickListener(v -> {
            OnEmojiconBackspaceClickedListener l = EmojiconGridFragment.findListener(this, OnEmojiconBackspaceClickedListener.class);
            if (l != null) l.onEmojiconBackspaceClicked(v);
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        root.addView(backspace, lp);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only one grid of defaultEmojicons() is shown; the library's fragment pages through emoji
        // category tabs, recents included.
        if (getChildFragmentManager().findFragmentById(GRID_CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(GRID_CONTAINER_ID, EmojiconGridFragment.newInstance(EmojiconGridFragment.defaultEmojicons()))
                    .commit();
        }
    }

    /** Inserts the emoji at the cursor, replacing any selection. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) return;
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /** Deletes the character before the cursor, as the DEL key does. */
    public static void backspace(EditText editText) {
        if (editText == null) return;
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
