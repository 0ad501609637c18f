// Stand-in for Forge's MinecraftForge and event bus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();

    public static class EventBus extends ArrayList<Object> {
        public void register(Object listener) { add(listener); }

        public void post(Object event) {
            for (Object l : this) {
                for (Method m : l.getClass().getMethods()) {
                    // There are no priorities or cancellation; every matching public method is
                    // called, in registration order.
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || !m.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        m.invoke(l, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
