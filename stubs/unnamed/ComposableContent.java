package unnamed;

/** Stands in for a root composable lambda (Compose's (Composer, Int) -> Unit) as ComposeHostView.setContent takes it. */
public interface ComposableContent extends Function2 {
}
