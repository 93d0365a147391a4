/*
 * Stand-in for fr.ganfra:material-spinner, a library that no package registry serves. It is
 * written from the app's own calls and has only what they use: the three constructors,
 * setHint/getHint, setHintColor, setFloatingLabelText and setBaseColor, plus the library's
 * position rules that the app's setSelection(i + 1) calls rely on:
 *  - with a hint set, the hint is row 0 of the spinner and item i of the app's adapter is row
 *    i + 1; setSelection and getSelectedItemPosition use these rows, and getSelectedItem returns
 *    the hint text while row 0 is selected; the drop-down shows the hint row but it cannot be picked;
 *  - an OnItemSelectedListener receives the adapter index (row - 1, so -1 for the hint), and
 *    getItemAtPosition takes that same adapter index;
 *  - without a hint, rows and adapter indexes are the same, as in a plain Spinner.
 * The floating label (or else the hint) is drawn above the selected item once a real item is
 * chosen, over an underline in the base colour.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private static final Object HINT_VIEW_TAG = new Object();

    private CharSequence hint;
    private CharSequence floatingLabelText;
    private int baseColor = Color.GRAY;
    private int hintColor = Color.GRAY;

    private HintAdapter hintAdapter;
    private Paint linePaint;
    private Paint labelPaint;
    private int labelHeight;
    private int lineThickness;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        lineThickness = Math.max(1, Math.round(dp(1)));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        labelHeight = (int) Math.ceil(metrics.descent - metrics.ascent + dp(4));
        setPadding(getPaddingLeft(), getPaddingTop() + labelHeight, getPaddingRight(),
                getPaddingBottom() + lineThickness + Math.round(dp(4)));
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        invalidate();
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        invalidate();
    }

    /**
     * Wraps the adapter so that, with a hint, the hint is shown as row 0 before its items.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (hintAdapter != null) {
            hintAdapter.release();
            hintAdapter = null;
        }
        if (adapter != null) {
            hintAdapter = new HintAdapter(adapter);
        }
        super.setAdapter(hintAdapter);
    }

    /**
     * Takes an index of the app's adapter, the position an OnItemSelectedListener receives.
     */
    @Override
    public Object getItemAtPosition(int position) {
        if (hint != null) {
            position++;
        }
        return (hintAdapter == null || position < 0 || position >= hintAdapter.getCount())
                ? null : hintAdapter.getItem(position);
    }

    /**
     * The listener is told the index in the app's adapter: row - 1 with a hint, -1 for the hint.
     */
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, final long id) {
                invalidate();
                // A spinner not laid out yet has no selected view (Robolectric's setSelection
                // reports at once): the listener is told later, with the row's view, as Android
                // does after layout.
                if (view == null && hintAdapter != null && position >= 0 && position < hintAdapter.getCount()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (hintAdapter != null && position < hintAdapter.getCount()) {
                                onItemSelected(parent, hintAdapter.getView(position, null, MaterialSpinner.this), position, id);
                            }
                        }
                    });
                    return;
                }
                listener.onItemSelected(parent, view, hint != null ? position - 1 : position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                invalidate();
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(baseColor);
        float lineTop = getHeight() - lineThickness - dp(2);
        canvas.drawRect(0, lineTop, getWidth(), lineTop + lineThickness, linePaint);

        CharSequence label = floatingLabelText != null ? floatingLabelText : hint;
        boolean itemChosen = getSelectedItemPosition() >= (hint != null ? 1 : 0)
                && getSelectedItemPosition() != INVALID_POSITION;
        if (label != null && itemChosen) {
            labelPaint.setColor(baseColor);
            canvas.drawText(label.toString(), getPaddingLeft(), -labelPaint.getFontMetrics().ascent + dp(2), labelPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Puts the hint row in front of the app's adapter while a hint is set and forwards the app
     * adapter's notifyDataSetChanged to the spinner.
     */
    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter wrapped;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HintAdapter(SpinnerAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer);
        }

        void release() {
            wrapped.unregisterDataSetObserver(observer);
        }

        private boolean isHintRow(int position) {
            return hint != null && position == 0;
        }

        private int wrappedPosition(int position) {
            return hint != null ? position - 1 : position;
        }

        @Override
        public int getCount() {
            return wrapped.getCount() + (hint != null ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return isHintRow(position) ? hint : wrapped.getItem(wrappedPosition(position));
        }

        /**
         * The hint row is not an item: the drop-down does not let it be picked.
         */
        @Override
        public boolean isEnabled(int position) {
            return !isHintRow(position);
        }

        @Override
        public long getItemId(int position) {
            return isHintRow(position) ? 0 : wrapped.getItemId(wrappedPosition(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isHintRow(position)) {
                return hintView(parent, android.R.layout.simple_spinner_item);
            }
            return wrapped.getView(wrappedPosition(position), reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (isHintRow(position)) {
                return hintView(parent, android.R.layout.simple_spinner_dropdown_item);
            }
            return wrapped.getDropDownView(wrappedPosition(position), reusable(convertView), parent);
        }

        /**
         * A recycled hint row is never handed to the app's adapter.
         */
        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == HINT_VIEW_TAG ? null : convertView;
        }

        private View hintView(ViewGroup parent, int layout) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
            textView.setText(hint);
            textView.setTextColor(hintColor);
            textView.setTag(HINT_VIEW_TAG);
            return textView;
        }
    }
}
