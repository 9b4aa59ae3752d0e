package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Compose ui's ComposeView: the Android view that composes its content when attached,
 * providing its context as LocalContext,
 * and shows the node tree simply, without a layout engine. Each node takes a band of the full width:
 * its text line (if any) and then its children's bands, one under the other. A node's background,
 * drawBehind blocks and painters fill its band, a clickable node is boxed, and a click runs the handler of the
 * deepest clickable node under it. dump() gives the tree's text and buttons as lines.
 */
public class ComposeHostView extends ViewGroup {
    public final ComposeContext composer = new ComposeContext();
    private ComposableContent content;
    private UiComposer parent;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Band> bands = new ArrayList<>();

    /** A node's place on screen. */
    private static final class Band {
        final LayoutNode node;
        final int depth;
        final float top;
        float bottom;

        Band(LayoutNode node, int depth, float top) {
            this.node = node;
            this.depth = depth;
            this.top = top;
        }
    }

    public ComposeHostView(Context context) {
        super(context);
        setWillNotDraw(false);
        this.textPaint.setTextSize(16f * context.getResources().getDisplayMetrics().scaledDensity);
        this.composer.onRecomposed = () -> {
            attachTree();
            invalidate();
        };
    }

    public void setParentCompositionContext(UiComposer parent) {
        this.parent = parent;
    }

    public void setContent(ComposableContent content) {
        this.content = content;
        if (isAttachedToWindow()) {
            compose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.content != null) {
            compose();
        }
    }

    private void compose() {
        LocalMap parentLocals = this.parent != null ? this.parent.currentLocals() : null;
        ComposableContent root = this.content;
        this.composer.compose((c, changed) -> {
            LocalMap locals = parentLocals != null ? parentLocals : ((UiComposer) c).locals;
            ((UiComposer) c).locals = locals.with(PlatformLocals.localContext, scope -> getContext());
            return root.h(c, changed);
        });
        attachTree();
        invalidate();
    }

    private void attachTree() {
        this.bands.clear();
        place(this.composer.root, 0, 0f);
    }

    private float lineHeight() {
        return this.textPaint.getFontSpacing() * 1.25f;
    }

    private float place(LayoutNode node, int depth, float top) {
        node.owner = this;
        Band band = new Band(node, depth, top);
        this.bands.add(band);
        float y = top + (node.text != null ? lineHeight() : 0f);
        for (LayoutNode child : node.children) {
            y = place(child, depth + 1, y);
        }
        band.bottom = y;
        return y;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        for (Band band : this.bands) {
            LayoutNode node = band.node;
            float height = band.bottom - band.top;
            Object background = node.element(UiElement.BACKGROUND);
            if (background != null && height > 0f) {
                Paint paint = new Paint();
                if (background instanceof Brush) {
                    ((Brush) background).applyTo(paint, size(width, height));
                } else {
                    paint.setColor(Color.toArgb(((Color) background).a));
                }
                canvas.drawRect(0f, band.top, width, band.bottom, paint);
            }
            for (Modifier element : node.modifier.elements()) {
                if (element instanceof UiElement && ((UiElement) element).kind == UiElement.DRAW_BEHIND && height > 0f) {
                    canvas.save();
                    canvas.translate(0f, band.top);
                    ((Callback) ((UiElement) element).value).invoke(new CanvasDrawScope(canvas, width, height));
                    canvas.restore();
                }
            }
            for (Node modifierNode : node.nodes) {
                if (modifierNode instanceof PainterNode && height > 0f) {
                    PainterNode painted = (PainterNode) modifierNode;
                    canvas.save();
                    canvas.translate(0f, band.top);
                    painted.painter.draw(new CanvasDrawScope(canvas, width, height), painted.alpha, painted.colorFilter);
                    canvas.restore();
                }
            }
            if (node.text != null) {
                this.textPaint.setColor(node.textColor != Color.Unspecified ? Color.toArgb(node.textColor) : 0xFF000000);
                canvas.drawText(node.text, 8f + band.depth * 4f, band.top + lineHeight() / 2f - (this.textPaint.ascent() + this.textPaint.descent()) / 2f, this.textPaint);
            }
            if (node.element(UiElement.CLICK) != null && height > 0f) {
                Paint box = new Paint();
                box.setStyle(Paint.Style.STROKE);
                box.setStrokeWidth(2f);
                box.setColor(this.textPaint.getColor());
                canvas.drawRect(2f + band.depth * 4f, band.top + 1f, width - 2f, band.bottom - 1f, box);
            }
        }
    }

    private static long size(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        Object handler = null;
        for (Band band : this.bands) {
            Object click = band.node.element(UiElement.CLICK);
            if (click != null && event.getY() >= band.top && event.getY() < band.bottom) {
                handler = click;
            }
        }
        if (handler != null) {
            ((Lambda0) handler).invoke();
            return true;
        }
        return false;
    }

    /** The shown tree as text: one line per text node, indented by depth; a button is its label in brackets. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        int buttonDepth = -1;
        for (Band band : this.bands) {
            LayoutNode node = band.node;
            if (buttonDepth >= 0 && band.depth > buttonDepth) {
                continue;
            }
            buttonDepth = -1;
            if (node.element(UiElement.CLICK) != null) {
                buttonDepth = band.depth;
                out.append("  ".repeat(band.depth)).append('[').append(label(node).trim()).append("]\n");
            } else if (node.text != null) {
                out.append("  ".repeat(band.depth)).append(node.text).append('\n');
            }
        }
        return out.toString();
    }

    private static String label(LayoutNode node) {
        StringBuilder text = new StringBuilder(node.text != null ? node.text + " " : "");
        for (LayoutNode child : node.children) {
            text.append(label(child));
        }
        return text.toString();
    }
}
