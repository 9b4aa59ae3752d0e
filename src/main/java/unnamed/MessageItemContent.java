package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * The chat list's content: the header (kind 4, run as (scope, composer, changed): the room's banner,
 * when there is one) and each message's row (kind 0, run as (scope, index, composer, changed): the
 * message as ChatScreen.row shows it).
 */
public final class MessageItemContent implements Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
    private final List messages;
    private final ChatViewModel ui;

    public MessageItemContent(ChatViewModel ui, byte kind) {
        this(null, ui, null, kind);
    }

    public MessageItemContent(List messages, ChatViewModel ui, MutableState state, byte kind) {
        this.messages = messages;
        this.ui = ui;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        String banner = ((ChatState) this.ui.getState().getValue()).getBanner();
        if (banner != null && !Strings.isBlank(banner)) {
            show(banner, (UiComposer) composer);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        ChatScreen.row(this.ui, (ChatMessage) this.messages.get((Integer) index), (UiComposer) composer);
        return kotlin.Unit.INSTANCE;
    }

    private static void show(String text, UiComposer composer) {
        Texts.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 4);
    }
}
