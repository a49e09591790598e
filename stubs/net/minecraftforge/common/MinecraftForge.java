// Stand-in for Minecraft/Forge.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Object> listeners = new ArrayList<>();

        /**
         * Registering a Class fires none of its static handlers here, unlike Forge, which
         * subscribes them.
         */
        public void register(Object listener) {
            listeners.add(listener);
        }

        /** Calls each registered @SubscribeEvent method whose parameter type the event is an instance of. */
        public void post(Object event) {
            for (Object listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
