/*
 * Crops a square piece from an image that the user positions by touch. Two stacked children do the
 * work: an ImageView drawn through a Matrix, and a FrameView that shades everything outside the
 * square frame. onSizeChanged() computes the frame and loads any image that setImageSrc() received
 * before layout. fitToFrame() sets the matrix so the image just covers the frame; touches only
 * change that matrix, after which keepFrameCovered() pulls the image back over the frame. clip()
 * replays the same matrix onto a frame-sized bitmap.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar cropper: the picked image can be dragged and pinch-zoomed under a square frame;
 * clip() returns the part of the image inside the frame.
 */
public class ClipViewLayout extends RelativeLayout {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Images are downsampled until their longer side is at most this many pixels, which bounds
     * memory use.
     */
    private static final int MAX_BITMAP_SIDE = 1280;

    private final ImageView imageView;
    private final FrameView frameView;
    private final Matrix matrix = new Matrix();
    /**
     * The matrix at gesture start. Every move rebuilds from it, so offsets do not pile up from one
     * move to the next.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private final RectF frame = new RectF();
    private final int framePadding;
    private int mode = NONE;
    /**
     * Finger spacing when a pinch begins; the pinch scales by newDist / oldDist.
     */
    private float oldDist = 1f;
    /**
     * Replaced in fitToFrame(): minScale becomes the cover scale and maxScale four times that.
     */
    private float minScale = 1f;
    private float maxScale = 4f;
    private Bitmap bitmap;
    private Uri pendingUri;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 30dp margin around the frame, for example 90px at density 3.
        framePadding = (int) (30 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new FrameView(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the image at uri (scaled down when large) and fits it to cover the frame.
     */
    public void setImageSrc(Uri uri) {
        if (uri == null) {
            return;
        }
        // Before the first layout the frame is unknown, so the uri is kept until onSizeChanged()
        // runs.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingUri = uri;
            return;
        }
        bitmap = decode(uri);
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is the largest centred square that leaves framePadding clear. For example, a
        // 1080x1920 view with 90px padding gives a 900px side, from (90, 510) to (990, 1410).
        float side = Math.min(w, h) - 2f * framePadding;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        frameView.invalidate();
        if (pendingUri != null) {
            final Uri uri = pendingUri;
            pendingUri = null;
            // Posted, so decoding and fitting run after the current layout pass rather than inside
            // onSizeChanged().
            post(new Runnable() {
                @Override
                public void run() {
                    setImageSrc(uri);
                }
            });
        } else if (bitmap != null) {
            // When the size changes with an image already shown, the image is fitted anew, which
            // resets any zoom and drag.
            fitToFrame();
        }
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. That stream is then used up, so a second
            // one is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample size until the longer side fits. For a 4000px side: 4000/2=2000
            // is still too large, 4000/4=1000 fits, so the sample is 4 and the decoded side is
            // about 1000px.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_BITMAP_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes the image cover the frame in both directions. For example,
        // a 900px frame and an 1800x1200 image give max(0.5, 0.75) = 0.75, so the image becomes
        // 1350x900 and is then centred on the frame.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        minScale = scale;
        maxScale = scale * 4;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an image is loaded, every touch is taken from the children and handled in
        // onTouchEvent().
        return bitmap != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pinches with fingers closer than 10px are ignored, which also keeps oldDist away
                // from zero before it is used as a divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        // Clamping against the scale at gesture start keeps the result between
                        // minScale and maxScale. For example, with current 0.75 and minScale 0.75,
                        // a pinch factor of 0.5 is raised to 1, so the scale stays 0.75.
                        float current = currentScale(savedMatrix);
                        if (current * scale < minScale) {
                            scale = minScale / current;
                        } else if (current * scale > maxScale) {
                            scale = maxScale / current;
                        }
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                // Runs after each move, so the image is pulled back over the frame before it is
                // drawn.
                keepFrameCovered();
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and further moves only re-check the cover
                // until a new finger goes down.
                mode = NONE;
                break;
        }
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float currentScale(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // Reads only the x scale, which equals the y scale because every postScale here is
        // uniform.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image back so it always covers the whole frame. */
    private void keepFrameCovered() {
        // Maps the bitmap's bounds through the matrix to find where the image lies in view
        // coordinates.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // If the image's left edge has moved inside the frame, for example to 120 with the frame
        // at 90, the image shifts by -30. The right edge is checked only when the left edge is
        // fine, and the same holds for the vertical edges.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * @return the part of the image inside the frame, or null when no image is loaded
     */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        // The result has the frame's size in view pixels, for example 900x900, so the crop has
        // on-screen resolution rather than the source bitmap's.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix(matrix);
        // Shifting by the frame's corner moves the frame's top-left to the canvas origin, so only
        // what lies inside the frame lands on the result.
        m.postTranslate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Darkens everything outside the frame and outlines it. */
    private class FrameView extends View {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        FrameView(Context context) {
            super(context);
            maskPaint.setColor(Color.parseColor("#99000000"));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With EVEN_ODD, the frame rectangle inside the view rectangle becomes a hole, so one
            // fill shades only the area around the frame.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRect(frame, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
