/*
 * Stands in for the AndRatingBar library (per.wsj.library), which no package registry here serves.
 * Only what the app calls: a RatingBar whose rating changes reach a two-argument listener.
 */
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {
    private OnRatingChangeListener onRatingChangeListener;

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChanged(AndRatingBar.this, rating);
                }
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating);
    }
}
