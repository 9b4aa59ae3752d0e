package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/** Stands in for Material3 SingleRowTopAppBar's empty pointer handler, which keeps touches from passing through the bar. */
public final class BarPointerHandlers {
    public static final PointerInputEventHandler CONSUME = (scope, continuation) -> kotlin.Unit.INSTANCE;
}
