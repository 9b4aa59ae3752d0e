package unnamed;

/** Stands in for Material3 SingleRowTopAppBar's drawBehind block: fills the bar with the animated colour. */
public final class BarDrawLambdas implements Callback {
    public final ObservableValue color;
    public final byte kind;

    public BarDrawLambdas(ObservableValue color, byte kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        DrawScope scope = (DrawScope) receiver;
        scope.drawRect(((Color) this.color.getValue()).value, 0L, scope.getDrawSize(), BlendModes.DefaultFilter);
        return kotlin.Unit.INSTANCE;
    }
}
