/*
 * Shows a list of image URLs as square cells laid out by hand in a grid three cells wide, with
 * subclasses supplying image loading and click handling. onLayout records the width and cell size
 * and, on its first pass only, posts layoutChildren. After that, setUrlList copies new URLs and
 * posts the rebuild itself. layoutChildren removes every child and rebuilds. A single URL is sized
 * by the subclass's loadImageSized. Several URLs go through computeGrid, which sets rows and
 * columns, then updateHeight, which resizes this view, then placeImage, which positions and loads
 * each cell.
 */
package com.pelvatec.patriarch.widget.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatec.patriarch.AttrStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 显示图片的自定义View
 */

public abstract class NineGridLayout extends ViewGroup {
    /**
     * Used to create child views, and also read by subclasses when they load images and start
     * activities.
     */
    protected Context context;
    // 默认间距
    private float spacing = 3f;

    /**
     * When false, at most nine cells are drawn and the ninth carries a "+N" overlay for the rest.
     * When true, every URL gets a cell and rows grow to fit.
     */
    private boolean showAll = false;

    private int layoutWidth;
    /**
     * Example: width 300 and spacing 3 give (300 − 6) / 3 = 98 pixels per cell side.
     */
    private int cellSize;
    private int rowCount;
    private int columnCount;

    private List<String> urlList = new ArrayList<>();

    /**
     * Stays true until the first onLayout. Before then setUrlList only stores URLs, and onLayout
     * builds the children.
     */
    private boolean needsLayout = true;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //读取属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrStyles.Styleables.NineGridLayout);
        // Reads the styleable's first entry, falling back to 3 when the attribute is absent.
        spacing = a.getDimension(0, 3f);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // The list is empty at construction, so the view starts GONE until setUrlList gives it
        // items.
        if (countOf(urlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are not measured here. They get their bounds only from the direct layout()
        // calls in layoutChildren and placeImage.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutWidth = r - l;
        cellSize = (int) ((layoutWidth - spacing * 2) / 3);//计算高度时等于用这个计算，到时直接用可以保持高度一致。

        // Only the first layout pass triggers a rebuild. Later passes, even after a width change,
        // only refresh layoutWidth and cellSize for the next rebuild.
        if (needsLayout) {
            scheduleLayout();
            needsLayout = false;
        }
    }

    /**
     * 设置间距
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setIsShowAll(boolean isShowAll) {
        showAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null or empty list hides the view and returns before clearing, so the previously
        // stored URLs remain.
        if (countOf(urlList) == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.urlList.clear();
        this.urlList.addAll(urlList);
        Log.e("ssss", "sssss");
        if (!needsLayout)//needsLayout是false的话，说明onlayout已经走过了，如果一次都没走过是不会刷新的
        {
            scheduleLayout();
            Log.e("ssss", "121");
        }
    }

    public void scheduleLayout() {
        // Posting defers layoutChildren until after the current layout pass returns. Its view
        // removals and setLayoutParams calls then happen outside that pass. TimerTask is used here
        // only as a Runnable.
        post(new TimerTask() {
            @Override
            public void run() {
                layoutChildren();
            }
        });
    }

    private void layoutChildren() {
        // Every rebuild starts from no children, so repeated calls never stack duplicate cells.
        removeAllViews();
        final int num = countOf(urlList);
        if (num > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
        // One image is sized by the subclass rather than by the grid, and its cell starts as one
        // cellSize square with this view set to that height.
        if (num == 1) {
            final String url = urlList.get(0);
            RatioImageView iv = createImageView(0, url);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = cellSize;
            this.setLayoutParams(layoutParams);
            iv.layout(0,0,cellSize,cellSize);
            // A true result places the image as grid cell 0. A false result only adds the view,
            // leaving size and loading to the subclass's callback.
            if (loadImageSized(iv, url, layoutWidth)) {
                placeImage(iv, 0, url, false);
            } else {
                addView(iv);
            }
        } else {
            computeGrid(num);
            updateHeight();

            for (int i = 0; i < num; i++) {
                final String url = urlList.get(i);
                // Without showAll, indexes 0 to 7 are plain cells. Index 8 gets the overlay only
                // when more than nine URLs exist, and the return stops the loop after it.
                if (showAll == false) {
                    if (i < 8) {
                        placeImage(createImageView(i, url), i, url, false);
                    } else {
                        if (num > 9) {
                            placeImage(createImageView(i, url), i, url, true);
                            return;//显示前9个并显示"+XX"
                        } else {
                            placeImage(createImageView(i, url), i, url, false);
                        }
                    }
                } else {
                    placeImage(createImageView(i, url), i, url, false);
                }
            }
        }
    }

    private void updateHeight() {
        int height = cellSize;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Example: 3 rows of 98-pixel cells with spacing 3 give 98 × 3 + 3 × 2 = 300.
        layoutParams.height = (int) (height * rowCount + spacing * (rowCount - 1));
        setLayoutParams(layoutParams);
    }

    private RatioImageView createImageView(final int position, final String url) {
        final RatioImageView iv = new RatioImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over this layout's own list field, not a copy.
                onImageClick(position, url, urlList);
            }
        });
        return iv;
    }

    /**
     * 动态放置图片并显示黑色的遮罩和+More
     *
     * @param isDark   是否最后一个需要变暗并显示+More
     */
    private void placeImage(final RatioImageView iv,

                            final int position, final String url, boolean isDark) {
        // Same formula as cellSize. In the 2×2 case for four images, cells keep the three-column
        // width and the row stays narrower than the view.
        int columnSpace = (int) ((layoutWidth - spacing * 2) / 3);
        int[] pos = indexToPosition(position);
        // Example: index 4 in a three-column grid maps to row 1, column 1, so left = top = (98 +
        // 3) × 1 = 101.
        int left = (int) ((columnSpace + spacing) * pos[1]);
        int top = (int) ((columnSpace + spacing) * pos[0]);
        int right = left + columnSpace;
        int bottom = top + columnSpace;
        iv.layout(left, top, right, bottom);
        addView(iv);
        //超过9张时显示剩余数量的蒙层
        if (isDark) {
            // Example: 12 URLs give 12 − 9 = 3, so the overlay reads "+3".
            int otherCount = countOf(urlList) - 9;
            if (otherCount > 0) {
                TextView tv = new TextView(context);
                tv.setText("+" + otherCount);
                tv.setTextColor(Color.WHITE);
                // Pushes the text down so it sits near the vertical middle of the cell.
                tv.setPadding(0, columnSpace / 2 - textHeight(30), 0, 0);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(Color.BLACK);
                // An alpha of 120 out of 255 lets the image show through the black background.
                tv.getBackground().setAlpha(120);
                tv.layout(left, top, right, bottom);
                addView(tv);
            }
        }
        // Loading starts only after the cell has its bounds and has been added.
        loadImage(iv, url);
    }


    /**
     * Linear search over the current grid. An index outside rowCount × columnCount leaves {0, 0}.
     */
    private int[] indexToPosition(int index) {
        int[] pos = new int[2];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (columnCount * i + j == index) {
                    pos[0] = i;
                    pos[1] = j;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * 计算显示规则，
     */
    private void computeGrid(int count) {
        // Examples: 2 images give 1×2, 4 give 2×2, 5 or 6 give 2×3, and 7 or more give three
        // columns.
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (count == 4) {
                columnCount = 2;
            }
        } else {
            columnCount = 3;
            if (showAll == true) {
                // Rounds up. For example, 10 images give 10 / 3 = 3 with remainder 1, so 4 rows.
                rowCount = (int) (count / columnCount);
                if (count % columnCount > 0) {
                    rowCount++;
                }
            } else {
                rowCount = 3;//如果不showall  图片大于等于7张都只显示9张就够了
            }
        }
    }

    /**
     * Called by subclasses once an image's size is known. It lays the image at the origin and also
     * sets this whole view's height to the image height.
     */
    protected void setImageSize(RatioImageView iv, int width, int height) {
        ViewGroup.LayoutParams imgGroupParams = new ViewGroup.LayoutParams(width, height);
        iv.setLayoutParams(imgGroupParams);

        //高度是在onlayout前include布局就弄好了  矫正下
        iv.layout(0,0,width,height);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }


    protected abstract void loadImage(RatioImageView iv, String url);

    protected abstract boolean loadImageSized(RatioImageView iv, String url, int width);

    protected abstract void onImageClick(int index, String url, List<String> urlList);

    private int countOf(List<String> data) {
        // Treats null the same as an empty list, returning 0.
        return (data == null || data.size() == 0) ? 0 : data.size();
    }

    private int textHeight(float textSize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Line height for the given text size is descent minus ascent, rounded up to whole pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
