package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Compose ui's ComposeView: the Android view that composes its content when attached,
 * providing its context as LocalContext,
 * and shows the node tree simply, without a layout engine. Each node takes a band of the full width:
 * its text line (if any, or the height its size modifier gives) and then its children's bands, one under the other. A node's
 * background, drawBehind blocks and painters fill its band, then its text and drawWithContent blocks are drawn, a clickable
 * node or text field is boxed, a touch down presses the deepest clickable node under it (its pressed state is true until
 * the touch ends), and a click runs the handler of the deepest clickable node under it, or focuses the text field under
 * it. Typing reaches the focused field as Android
 * delivers it: through the input connection (commitText, deleteSurroundingText) or as key events, each edit handed to
 * the field's onValueChange. dump() gives the tree's text, buttons and fields as lines.
 */
public class ComposeHostView extends ViewGroup {
    public final ComposeContext composer = new ComposeContext();
    private ComposableContent content;
    private UiComposer parent;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Band> bands = new ArrayList<>();
    /** The focus of the text field that typing edits, or null. */
    private Interactions focused;
    /** The pressed state of the node a touch is down on, or null. */
    private MutableState pressed;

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
        setFocusableInTouchMode(true);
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.composer.dispose();
    }

    private void compose() {
        LocalMap parentLocals = this.parent != null ? this.parent.currentLocals() : null;
        ComposableContent root = this.content;
        this.composer.compose((c, changed) -> {
            LocalMap locals = parentLocals != null ? parentLocals : ((UiComposer) c).locals;
            ((UiComposer) c).locals = locals.with(PlatformLocals.localContext, scope -> getContext());
            return root.invoke(c, changed);
        });
        attachTree();
        invalidate();
    }

    private void attachTree() {
        this.bands.clear();
        place(this.composer.root, 0, 0f);
    }

    private float lineHeight() {
        return this.textPaint.getTextSize() * 1.5f;
    }

    private float place(LayoutNode node, int depth, float top) {
        node.owner = this;
        Band band = new Band(node, depth, top);
        this.bands.add(band);
        float own = node.text != null ? lineHeight() : 0f;
        Object size = node.element(UiElement.SIZE);
        if (size != null && ((float[]) size)[1] > 0f && !Float.isInfinite(((float[]) size)[1])) {
            own = Math.max(own, ((float[]) size)[1] * getResources().getDisplayMetrics().density);
        }
        float y = top + own;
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
                    paint.setColor(Color.toArgb(((Color) background).value));
                }
                canvas.drawRect(0f, band.top, width, band.bottom, paint);
            }
            draw(canvas, band, UiElement.DRAW_BEHIND, width);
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
            draw(canvas, band, UiElement.DRAW_WITH_CONTENT, width);
            TextInput input = (TextInput) node.element(UiElement.TEXT_INPUT);
            if ((node.element(UiElement.CLICK) != null || input != null) && height > 0f) {
                boolean hasFocus = input != null && input.interactions == this.focused;
                Paint box = new Paint();
                box.setStyle(Paint.Style.STROKE);
                box.setStrokeWidth(hasFocus ? 4f : 2f);
                box.setColor(hasFocus ? 0xFF1565C0 : this.textPaint.getColor());
                canvas.drawRect(2f + band.depth * 4f, band.top + 1f, width - 2f, band.bottom - 1f, box);
            }
        }
    }

    /** Runs the node's draw blocks of [kind] over its band. */
    private static void draw(Canvas canvas, Band band, byte kind, float width) {
        float height = band.bottom - band.top;
        for (Modifier element : band.node.modifier.elements()) {
            if (element instanceof UiElement && ((UiElement) element).kind == kind && height > 0f) {
                canvas.save();
                canvas.translate(0f, band.top);
                ((Callback) ((UiElement) element).value).invoke(new CanvasDrawScope(canvas, width, height));
                canvas.restore();
            }
        }
    }

    private static long size(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LayoutNode node = null;
        Object handler = null;
        for (Band band : this.bands) {
            Object target = band.node.element(UiElement.CLICK);
            if (target == null) {
                target = band.node.element(UiElement.TEXT_INPUT);
            }
            if (target != null && event.getY() >= band.top && event.getY() < band.bottom) {
                node = band.node;
                handler = target;
            }
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            if (this.pressed != null) {
                this.pressed.setValue(false);
            }
            this.pressed = event.getActionMasked() == MotionEvent.ACTION_DOWN && node != null ? (MutableState) node.element(UiElement.PRESS) : null;
            if (this.pressed != null) {
                this.pressed.setValue(true);
            }
            invalidate();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (handler instanceof TextInput) {
            focus(((TextInput) handler).interactions);
            return true;
        }
        if (handler != null) {
            ((kotlin.jvm.functions.Function0<?>) handler).invoke();
            return true;
        }
        return false;
    }

    private void focus(Interactions interactions) {
        if (this.focused != null) {
            this.focused.focused.setValue(false);
        }
        this.focused = interactions;
        interactions.focused.setValue(true);
        requestFocus();
        invalidate();
    }

    /** The shown field that has focus, or null. */
    private TextInput focusedInput() {
        for (Band band : this.bands) {
            Object input = band.node.element(UiElement.TEXT_INPUT);
            if (input instanceof TextInput && ((TextInput) input).interactions == this.focused) {
                return (TextInput) input;
            }
        }
        return null;
    }

    /** Hands the focused field's value with [count] characters dropped from its end and [text] added. */
    private boolean edit(int count, CharSequence text) {
        TextInput input = focusedInput();
        if (input == null) {
            return false;
        }
        String value = input.value.substring(0, Math.max(0, input.value.length() - count)) + text;
        input.onValueChange.invoke(value);
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return focusedInput() != null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        TextInput input = focusedInput();
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | (input != null && input.password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                return edit(0, text);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                return edit(beforeLength, "");
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && edit(1, "")) {
            return true;
        }
        int character = event.getUnicodeChar();
        if (character != 0 && edit(0, String.valueOf((char) character))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The top of the first shown line that holds [text] (a text, a button's label or a field's line), or -1. */
    public float topOf(String text) {
        for (Band band : this.bands) {
            String line = line(band.node);
            if (line != null && line.contains(text)) {
                return band.top;
            }
        }
        return -1f;
    }

    /** The shown tree as text: one line per text node, indented by depth; a button is its label in brackets, a field its label and value. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        int collapsedDepth = -1;
        for (Band band : this.bands) {
            if (collapsedDepth >= 0 && band.depth > collapsedDepth) {
                continue;
            }
            LayoutNode node = band.node;
            collapsedDepth = node.element(UiElement.CLICK) != null || node.element(UiElement.TEXT_INPUT) != null ? band.depth : -1;
            String line = line(node);
            if (line != null) {
                out.append("  ".repeat(band.depth)).append(line).append('\n');
            }
        }
        return out.toString();
    }

    /** A node's line: a button's label in brackets, a field's label and shown value, or the node's text. */
    private static String line(LayoutNode node) {
        Object input = node.element(UiElement.TEXT_INPUT);
        if (input instanceof TextInput) {
            return label(node).trim() + ": " + ((TextInput) input).getShown();
        }
        if (node.element(UiElement.CLICK) != null) {
            return "[" + label(node).trim() + "]";
        }
        return node.text;
    }

    /** The texts of a node and its children, but for the text a field shows. */
    private static String label(LayoutNode node) {
        for (Modifier element : node.modifier.elements()) {
            if (element instanceof UiElement && ((UiElement) element).kind == UiElement.TEXT_INPUT && ((UiElement) element).value == null) {
                return "";
            }
        }
        StringBuilder text = new StringBuilder(node.text != null ? node.text + " " : "");
        for (LayoutNode child : node.children) {
            text.append(label(child));
        }
        return text.toString();
    }
}
