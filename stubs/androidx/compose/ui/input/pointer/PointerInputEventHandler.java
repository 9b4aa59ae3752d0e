package androidx.compose.ui.input.pointer;

/** Stands in for Compose ui's PointerInputEventHandler: a suspending block over a pointer input scope (scope, continuation). */
public interface PointerInputEventHandler {
    Object invoke(Object scope, Object continuation);
}
