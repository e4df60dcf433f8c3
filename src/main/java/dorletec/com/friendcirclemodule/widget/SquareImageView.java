/*
 * Image view held square by measuring its height under the width's constraints, used for the cells
 * of a moment's thumbnail grid.
 */
package dorletec.com.friendcirclemodule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView{

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both sizes makes the height follow the width whenever the
        // width is exact.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
