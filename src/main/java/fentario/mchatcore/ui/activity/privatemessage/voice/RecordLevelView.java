/*
 * Draws a grid of 9 columns by 3 rows of dots that shows a level by coloring some dots green and
 * the rest grey. Points are stored column by column, so each group of three consecutive indices
 * forms one column. updateLevel multiplies the level by 3 so each unit lights a whole column. The
 * direction decides whether columns fill from the left or from the right.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RecordLevelView extends View
{
    private int   progress;
    private int   radius;
    private int   space;
    private Paint paint;
    private int   dark;
    private int   green;

    ArrayList<Point> points = new ArrayList<>();

    private boolean positiveDirection = true;//方向

    public void updateLevel(int progress)
    {
        updateLevel(progress,true);
    }

    public void updateLevel(int progress,boolean positiveDirection)
    {
        this.positiveDirection = positiveDirection;
        // Example: level 2 gives progress 6. Forward, indices 0 to 5 (the first two columns) are
        // green; backward, indices 21 to 26 (the last two) are green.
        this.progress = progress * 3;
        invalidate();
    }

    public RecordLevelView(Context context,@Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        dark = Color.parseColor("#dfdfdf");
        green = Color.parseColor("#51d287");
        paint = new Paint();
        paint.setColor(green);
        paint.setAntiAlias(true);
        radius = getPxFromDp(getContext(), 4);
        space = getPxFromDp(getContext(), 5);
        for (int x = 0; x < 9; x++)
        {
            for (int y = 0; y < 3; y++)
            {
                Point point = new Point();
                // Column x is centered at (2x + 1) * radius + space * x. With radius 4 px and
                // space 5 px, the first three centers are 4, 17 and 30.
                point.x = (x + 1) * radius * 2 - radius + space * x;
                point.y = (y + 1) * radius * 2 - radius + space * y;
                points.add(point);
            }
        }
        // Starts with three columns lit from the right.
        updateLevel(3, false);
    }

    public int getPxFromDp(Context context, int dp)
    {
        // The fractional part of the pixel value is dropped by the int cast.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int x = 0; x < points.size(); x++)
        {
            if(positiveDirection)
            {
                if (x >= progress)
                    paint.setColor(dark);
                else
                    paint.setColor(green);
            }else {
                if(x>=9*3-progress){
                    paint.setColor(green);
                }else{
                    paint.setColor(dark);
                }
            }
            Point point = points.get(x);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }
}
