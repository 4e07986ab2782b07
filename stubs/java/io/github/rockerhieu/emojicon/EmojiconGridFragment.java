// Stand-in for Emojicon (io.github.rockerhieu.emojicon), written for this app's calls.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/** A grid of emojis (built in code); a tap goes to the nearest OnEmojiconClickedListener. */
public class EmojiconGridFragment extends Fragment {
    private static final String ARG_EMOJICONS = "emojicons";

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public static EmojiconGridFragment newInstance(Emojicon[] emojicons) {
        EmojiconGridFragment f = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMOJICONS, emojicons);
        f.setArguments(args);
        return f;
    }

    /** The built-in set: the Unicode emoticons block U+1F600..U+1F64F. */
    public static Emojicon[] defaultEmojicons() {
        Emojicon[] all = new Emojicon[0x50];
        for (int i = 0; i < all.length; i++) all[i] = Emojicon.fromCodePoint(0x1F600 + i);
        return all;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object data = getArguments() != null ? getArguments().getSerializable(ARG_EMOJICONS) : null;
        final Emojicon[] emojicons = data instanceof Emojicon[] ? (Emojicon[]) data : defaultEmojicons();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(GridView.AUTO_FIT);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        grid.setColumnWidth(size);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<Emojicon>(getContext(), 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tv.setMinHeight(size);
                // A plain TextView draws the glyph from the system font, whereas the library's
                // grid draws its own bundled emoji images unless it is set to use the system
                // default.
                tv.setText(getItem(position).getEmoji());
                return tv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            OnEmojiconClickedListener l = findListener(this, OnEmojiconClickedListener.class);
            if (l != null) l.onEmojiconClicked(emojicons[position]);
        });
        return grid;
    }

    /** The first parent fragment implementing type, else the activity if it does. */
    static <L> L findListener(Fragment from, Class<L> type) {
        for (Fragment f = from.getParentFragment(); f != null; f = f.getParentFragment()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return type.isInstance(from.getActivity()) ? type.cast(from.getActivity()) : null;
    }
}
