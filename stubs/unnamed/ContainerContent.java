package unnamed;

/** Stands in for material3's outlined container slot lambda: the container drawn behind the field (no outline cutout). */
public final class ContainerContent implements Function2 {
    final MutableState labelSize;
    final LabelPosition position;
    final ContentPadding padding;
    final RememberedLambda container;

    public ContainerContent(MutableState labelSize, LabelPosition position, ContentPadding padding, RememberedLambda container) {
        this.labelSize = labelSize;
        this.position = position;
        this.padding = padding;
        this.container = container;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.container.invoke(composer, 0);
        return kotlin.Unit.INSTANCE;
    }
}
