package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the AndroidScratchCard library's view that Em_ScratchCard uses (no registry
 * serves it). It covers its area with the scratch drawable; a finger dragged over it erases the
 * cover along its path, and when the finger lifts the listener gets the share of the area
 * uncovered so far (0..1).
 */
public class ScratchCard extends View {

    /** Told the revealed share of the view at the end of each stroke. */
    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    // The revealed share is counted on a grid of GRID x GRID cells
    private static final int GRID = 20;

    private Drawable scratchDrawable;
    private OnScratchListener listener;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;
    private float lastX;
    private float lastY;

    public ScratchCard(Context context) {
        super(context);
        radius = 20 * context.getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(radius * 2);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        if (coverCanvas != null) {
            drawCover();
        }
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            drawCover();
        }
    }

    private void drawCover() {
        cover.eraseColor(0);
        cleared = new boolean[GRID * GRID];
        clearedCount = 0;
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
            scratchDrawable.draw(coverCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                erase(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                erase(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                erase(lastX, lastY, x, y);
                if (listener != null) {
                    listener.onScratch(this, clearedCount / (float) (GRID * GRID));
                }
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Erases the cover along the segment and marks the grid cells whose centre it passes near. */
    private void erase(float x0, float y0, float x1, float y1) {
        coverCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        float cellW = cover.getWidth() / (float) GRID;
        float cellH = cover.getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int cell = row * GRID + col;
                if (!cleared[cell] && distance((col + 0.5f) * cellW, (row + 0.5f) * cellH, x0, y0, x1, y1) <= radius) {
                    cleared[cell] = true;
                    clearedCount++;
                }
            }
        }
    }

    /** Distance from point (px, py) to the segment (x0, y0)-(x1, y1). */
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSq = dx * dx + dy * dy;
        float t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSq));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
