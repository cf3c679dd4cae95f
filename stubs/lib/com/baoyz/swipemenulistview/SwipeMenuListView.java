// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView library, not
// served): only what the app calls, written from its callers.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left under a horizontal swipe to show a menu of buttons built by
 * the SwipeMenuCreator. A button tap reports (row position, button index) to the
 * OnMenuItemClickListener; the menu closes unless the listener returns true. One row is open at
 * a time.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Tapped menu button: position is the row's position in the adapter that was set, index the
     * button's place in the row's menu. Return true to keep the menu open.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, int index);
    }

    /**
     * Told when the user starts and ends swiping a row.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private static final int ANIMATION_MS = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private final int touchSlop;

    private MenuRow openRow;
    private MenuRow touchRow;
    private int touchPosition;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    /**
     * Each row of the given adapter is shown inside a row that carries its swipe menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Slides open the menu of the row at this list position, if it is on screen, and closes any
     * other open row.
     */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof MenuRow)) {
            return;
        }
        MenuRow row = (MenuRow) child;
        if (openRow != null && openRow != row) {
            openRow.animateTo(0);
        }
        row.animateTo(row.getMenuWidth());
        openRow = row;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startsSwipe(ev)) {
                    touchRow.setOffset(startOffset + downX - ev.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    endSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow && ((MenuRow) child).getMenuWidth() > 0 ? (MenuRow) child : null;
        if (openRow != null && openRow != touchRow) {
            openRow.animateTo(0);
            openRow = null;
        }
        startOffset = touchRow == null ? 0 : touchRow.getOffset();
    }

    /**
     * A mostly horizontal move past the touch slop on a row with a menu starts a swipe. The list
     * then drops its pending press, so the swipe is not also a click.
     */
    private boolean startsSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (touchRow == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        swiping = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(touchPosition);
        }
        return true;
    }

    private void endSwipe() {
        swiping = false;
        // Only the row's offset at release decides here: past half the menu width the row opens,
        // otherwise it closes. This stub has no fling detection, while the library's row also
        // opens on a quick fling in the menu's direction even when the drag is shorter than half
        // the menu.
        if (touchRow.getOffset() > touchRow.getMenuWidth() / 2f) {
            touchRow.animateTo(touchRow.getMenuWidth());
            openRow = touchRow;
        } else {
            touchRow.animateTo(0);
            openRow = null;
        }
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeEnd(touchPosition);
        }
    }

    void onMenuItemClicked(MenuRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, index);
        if (!keepOpen) {
            row.animateTo(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /**
     * A list row: the adapter's view on top and the menu buttons to its right, both slid left by
     * the offset (0 closed, the menu's width open).
     */
    final class MenuRow extends FrameLayout {
        final View content;
        private final LinearLayout menuView;
        int position;
        private float offset;
        private ValueAnimator animator;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                menuView.addView(createButton(item, i), new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            addView(menuView, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            setOffset(0);
        }

        private View createButton(SwipeMenuItem item, final int index) {
            View button;
            // When an item has an icon, its button shows only the image and its title is dropped.
            // The library's menu item view shows the icon and the title together, stacked, when
            // both are set.
            if (item.getIcon() != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(item.getIcon());
                image.setScaleType(ImageView.ScaleType.CENTER);
                button = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText(item.getTitle());
                text.setTextColor(item.getTitleColor());
                text.setGravity(Gravity.CENTER);
                button = text;
            }
            button.setBackground(item.getBackground());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClicked(MenuRow.this, index);
                }
            });
            return button;
        }

        int getMenuWidth() {
            return menuView.getLayoutParams().width;
        }

        float getOffset() {
            return offset;
        }

        void setOffset(float value) {
            offset = Math.max(0, Math.min(getMenuWidth(), value));
            content.setTranslationX(-offset);
            menuView.setTranslationX(getMenuWidth() - offset);
        }

        void animateTo(float target) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /**
     * Hands every call to the app's adapter and puts each row view into a MenuRow.
     */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row = newRow(content);
                } else if (row == openRow) {
                    openRow = null;
                }
            } else {
                row = newRow(adapter.getView(position, null, parent));
            }
            row.setOffset(0);
            row.position = position;
            return row;
        }

        private MenuRow newRow(View content) {
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            return new MenuRow(content, menu);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
