/*
 * Records a method call made through reflection: the target, the Method and an unmodifiable view
 * of the argument list. For display it formats as engine class, method name and arguments, e.g.
 * "Engine.get() [a, b]".
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReflectedCall {
    public final Object target;
    public final Method method;
    public final List args;

    public ReflectedCall(Object target, Method method, ArrayList args) {
        this.target = target;
        this.method = method;
        this.args = Collections.unmodifiableList(args);
    }

    @Override
    public final String toString() {
        // Always names the HttpEngine class, not the target's class.
        return String.format("%s.%s() %s", HttpEngine.class.getName(), this.method.getName(), this.args);
    }
}
