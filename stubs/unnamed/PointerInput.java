package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/** Stands in for Compose ui's Modifier.pointerInput(key, handler): keeps the handler. */
public final class PointerInput {
    public static UiModifier attach(UiModifier modifier, Object key, PointerInputEventHandler handler) {
        return modifier.then(new UiElement(UiElement.POINTER_INPUT, handler));
    }
}
