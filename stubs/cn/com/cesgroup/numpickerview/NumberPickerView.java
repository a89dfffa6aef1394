// Stand-in replacement for NumberPickerView (cn.com.cesgroup.numpickerview), which the registry
// does not serve: a plain view with a minus button, the number and a plus button, kept between a
// minimum and a maximum.
package cn.com.cesgroup.numpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class NumberPickerView extends LinearLayout {
    public interface OnNumberChangedListener {
        void onNumberChanged(int value);
    }

    private final TextView numberView;
    private final Button minusButton;
    private final Button plusButton;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 1;
    @Nullable
    private OnNumberChangedListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setMinEms(2);
        plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton);
        addView(numberView);
        addView(plusButton);
        minusButton.setOnClickListener(v -> setCurrentNum(value - 1));
        plusButton.setOnClickListener(v -> setCurrentNum(value + 1));
        refresh();
    }

    public NumberPickerView setMinDefaultNum(int min) {
        minValue = min;
        setCurrentNum(value);
        return this;
    }

    public NumberPickerView setMaxValue(int max) {
        maxValue = max;
        setCurrentNum(value);
        return this;
    }

    public NumberPickerView setCurrentNum(int number) {
        int clamped = Math.max(minValue, Math.min(maxValue, number));
        boolean changed = clamped != value;
        value = clamped;
        refresh();
        if (changed && listener != null) listener.onNumberChanged(value);
        return this;
    }

    public int getNumText() {
        return value;
    }

    public void setOnNumberChangedListener(@Nullable OnNumberChangedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        numberView.setText(String.valueOf(value));
        minusButton.setEnabled(value > minValue);
        plusButton.setEnabled(value < maxValue);
    }
}
