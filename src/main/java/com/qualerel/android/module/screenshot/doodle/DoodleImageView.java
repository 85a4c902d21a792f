/*
 * Lets the user draw over the image this view shows, either as red freehand strokes or as a mosaic
 * that hides the picture in 18-pixel blocks. Touch events build one LineInfo per gesture into
 * lineList, and each onDraw replays the whole list on top of the image. The mosaic grid is sized
 * from the image's bitmap on the first mosaic draw. The mosaics flags are cleared at the start of
 * every onDraw, so each cell is filled at most once per frame. revoke drops the last line, and
 * both it and each new gesture report the remaining line count to the revoke listener.
 */
package com.qualerel.android.module.screenshot.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.screenshot.doodle.LineInfo.LineType;
import com.qualerel.android.module.screenshot.doodle.LineInfo.PointInfo;

import java.util.ArrayList;
import java.util.List;

public class DoodleImageView extends ImageView {

    /**
     * When PatchProxy reports a guarded method's call as supported, that method returns the proxy
     * result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type given to the next gesture; changing it through setLineType leaves lines already drawn
     * as they were.
     */
    private LineInfo.LineType currentLineType = LineInfo.LineType.Path;

    private static final float NORMAL_LINE_STROKE = 8f;
    /**
     * Side of one mosaic cell in pixels, used both for the grid size in init and for the
     * point-to-cell mapping in drawMosaicLine.
     */
    private static final int MOSAIC_CELL_LENGTH = 18;

    /**
     * Every gesture in drawing order; onDraw replays all of them and revoke removes from the end.
     */
    private List<LineInfo> lineList;
    private LineInfo currentLine;
    private Paint normalPaint = new Paint();
    private Paint mosaicPaint = new Paint();
    private Drawable drawable;
    private Bitmap bitmap;
    /**
     * Per-cell flags for the current frame, indexed [row][column]. The array is null until init
     * succeeds, and mosaicRows and mosaicColumns stay 0 until then, so the clearing loop in onDraw
     * does nothing.
     */
    private boolean[][] mosaics;
    private int mosaicRows;
    private int mosaicColumns;
    private OnRevokeStateChangeListener onRevokeStateChangeListener;

    private OnDrawPathListener onDrawPathListener;

    /**
     * Called by every constructor, so lineList exists before any touch or draw; the mosaic paint
     * gets its colour per cell in fillMosaicCell.
     */
    private void initProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lineList = new ArrayList<>();
        normalPaint.setColor(Color.RED);
        normalPaint.setStrokeWidth(NORMAL_LINE_STROKE);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setStrokeJoin(Paint.Join.ROUND);

        mosaicPaint.setAntiAlias(true);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public DoodleImageView(Context context) {
        super(context);
        initProperties();
    }

    public DoodleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initProperties();
    }

    public DoodleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProperties();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27527, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so a second finger's pointer actions reach only the default
        // path to super.
        switch (event.getAction()) {
            // Returning true is what lets the view receive the MOVE and UP events of this gesture.
            // The line joins lineList at once, so even a tap counts as an edit.
            case MotionEvent.ACTION_DOWN: {
                currentLine = new LineInfo(currentLineType);
                currentLine.addPoint(new PointInfo(x, y));
                lineList.add(currentLine);
                if (onDrawPathListener != null) {
                    onDrawPathListener.onDrawPath(currentLineType);
                }
                invalidate();
                dispatchRevokeStateChange();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                currentLine.addPoint(new PointInfo(x, y));
                invalidate();
                return true;
            }
            // UP adds the final point and then falls out of the switch, so the result of
            // super.onTouchEvent is returned.
            case MotionEvent.ACTION_UP: {
                currentLine.addPoint(new PointInfo(x, y));
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27528, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Clears the previous frame's flags; without this, cells filled earlier would be skipped
        // and not redrawn over the freshly drawn image.
        for (int i = 0; i < mosaicRows; i++) {
            for (int j = 0; j < mosaicColumns; j++) {
                mosaics[i][j] = false;
            }
        }
        // Lines are drawn in list order, so later strokes cover earlier ones, and a mosaic drawn
        // after a red stroke hides that stroke where they overlap.
        for (LineInfo lineInfo : lineList) {
            if (lineInfo.getLineType() == LineInfo.LineType.Path) {
                drawNormalLine(canvas, lineInfo);
            } else if (lineInfo.getLineType() == LineInfo.LineType.Mosaic) {
                drawMosaicLine(canvas, lineInfo);
            }
        }
    }

    private void drawNormalLine(Canvas canvas, LineInfo lineInfo) {
        if (PatchProxy.proxy(new Object[]{canvas, lineInfo}, this, changeQuickRedirect, false, 27531, new Class[]{Canvas.class, LineInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A segment needs two points, so a one-point line from a tap draws nothing.
        if (lineInfo.getPoints().size() <= 1) {
            return;
        }
        // Joins consecutive points with straight segments; the round cap and join of normalPaint
        // smooth the corners.
        for (int i = 0; i < lineInfo.getPoints().size() - 1; i++) {
            PointInfo start = lineInfo.getPoints().get(i);
            PointInfo end = lineInfo.getPoints().get(i + 1);
            canvas.drawLine(start.x, start.y, end.x, end.y, normalPaint);
        }
    }

    private void drawMosaicLine(Canvas canvas, LineInfo lineInfo) {
        if (PatchProxy.proxy(new Object[]{canvas, lineInfo}, this, changeQuickRedirect, false, 27529, new Class[]{Canvas.class, LineInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The grid is built on the first mosaic draw. If the drawable is missing or is not a
        // BitmapDrawable, bitmap stays null and mosaic lines are not drawn.
        if (bitmap == null) {
            init();
        }
        if (bitmap == null) {
            return;
        }
        for (PointInfo point : lineInfo.getPoints()) {
            // Subtracting 1 before dividing maps a point to a cell: x = 37 gives (37 - 1) / 18 =
            // 2, so columns 2 and 3 are filled, covering x 36 to 72. The int cast truncates toward
            // zero, so x = 0.5 gives -0.03 and still lands in column 0.
            int row = (int) ((point.y - 1f) / MOSAIC_CELL_LENGTH);
            int column = (int) ((point.x - 1f) / MOSAIC_CELL_LENGTH);
            fillMosaicCell(canvas, row, column);
            fillMosaicCell(canvas, row + 1, column);
            fillMosaicCell(canvas, row, column + 1);
            fillMosaicCell(canvas, row + 1, column + 1);
        }
    }

    private void fillMosaicCell(Canvas canvas, int row, int column) {
        if (PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(row), Integer.valueOf(column)}, this, changeQuickRedirect, false, 27530, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The neighbour cells asked for by drawMosaicLine can fall outside the grid at the right
        // and bottom edges; those are skipped.
        if (row < 0 || row >= mosaicRows || column < 0 || column >= mosaicColumns) {
            return;
        }

        // Overlapping strokes and the 2x2 block around nearby points hit the same cell often; the
        // flag keeps each cell to one fill per frame.
        if (mosaics[row][column]) {
            return;
        }
        // The cell takes the colour of the bitmap pixel at its top-left corner, which lies inside
        // the bitmap: for a width of 100 there are ceil(100 / 18) = 6 columns, and the last one
        // starts at x = 90.
        mosaicPaint.setColor(bitmap.getPixel(column * MOSAIC_CELL_LENGTH, row * MOSAIC_CELL_LENGTH));
        canvas.drawRect(column * MOSAIC_CELL_LENGTH, row * MOSAIC_CELL_LENGTH,
                (column + 1) * MOSAIC_CELL_LENGTH, (row + 1) * MOSAIC_CELL_LENGTH,
                mosaicPaint);
        mosaics[row][column] = true;
    }

    /**
     * Reads the bitmap behind the current drawable and sizes the grid from it.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } catch (ClassCastException e) {
            e.printStackTrace();
            return;
        }

        // Rounding up keeps the last partial cell: a height of 40 gives ceil(2.22) = 3 rows.
        mosaicColumns = (int) Math.ceil(bitmap.getWidth() / (float) MOSAIC_CELL_LENGTH);
        mosaicRows = (int) Math.ceil(bitmap.getHeight() / (float) MOSAIC_CELL_LENGTH);
        mosaics = new boolean[mosaicRows][mosaicColumns];
    }

    /**
     * True while lineList holds any line, including one-point taps that draw nothing.
     */
    public boolean hasEditedContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27534, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return lineList != null && !lineList.isEmpty();
    }

    /**
     * Undoes the most recent gesture, whatever its type; with an empty list it does nothing and
     * sends no callback.
     */
    public void revoke() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lineList == null || lineList.size() <= 0) {
            return;
        }
        lineList.remove(lineList.size() - 1);
        invalidate();
        dispatchRevokeStateChange();
    }

    /**
     * Called after each new gesture and each revoke, so a listener sees the count fall to 0 once
     * every line is undone.
     */
    private void dispatchRevokeStateChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (onRevokeStateChangeListener != null) {
            onRevokeStateChangeListener.onStateChange(lineList.size());
        }
    }

    public void setLineType(LineInfo.LineType lineType) {
        currentLineType = lineType;
    }

    public void setOnDrawPathListener(OnDrawPathListener onDrawPathListener) {
        this.onDrawPathListener = onDrawPathListener;
    }

    public void setOnRevokeStateChangeListener(OnRevokeStateChangeListener onRevokeStateChangeListener) {
        this.onRevokeStateChangeListener = onRevokeStateChangeListener;
    }

    /**
     * drawingCount is the number of lines left in lineList.
     */
    public interface OnRevokeStateChangeListener {
        void onStateChange(int drawingCount);
    }

    /**
     * Fired on ACTION_DOWN with the type of the gesture that just started.
     */
    public interface OnDrawPathListener {
        void onDrawPath(LineType lineType);
    }
}
