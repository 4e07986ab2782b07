// Stand-in for the document renderer the file screen embeds (a wrapper of a vendor's document
// reader whose core is downloaded from the vendor at run time, which can't be had here).
// It shows the file's name and size instead of rendering it.
package map.android.com.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    private final TextView textView;
    private OnGetFilePathListener listener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.listener = listener;
    }

    /** Asks the listener for the file to show. */
    public void show() {
        if (listener != null) listener.onGetFilePath(this);
    }

    public void displayFile(File file) {
        textView.setText(file.getName() + " (" + file.length() + " B)");
    }

    public void release() {
        textView.setText("");
    }
}
