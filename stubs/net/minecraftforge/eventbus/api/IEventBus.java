// Stand-in for Forge's IEventBus: listeners by event type, called in order on post.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** A class registers its static @SubscribeEvent methods; an object its instance ones. */
    default void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1
                    || Modifier.isStatic(m.getModifiers()) != (target instanceof Class<?>)) continue;
            m.setAccessible(true);
            Object receiver = target instanceof Class<?> ? null : target;
            @SuppressWarnings("unchecked")
            Class<Event> event = (Class<Event>) m.getParameterTypes()[0];
            addListener(EventPriority.NORMAL, false, event, e -> {
                try {
                    m.invoke(receiver, e);
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                }
            });
        }
    }

    boolean post(Event event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Object> call) {
        }
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(type, e -> listener.accept((T) e)));
            }

            public boolean post(Event event) {
                // Listeners run in the order they were added, with priority and cancellation
                // ignored, and post always returns false; Forge runs them by priority and returns
                // whether the event was cancelled.
                for (Listener l : List.copyOf(listeners)) {
                    if (l.type().isInstance(event)) l.call().accept(event);
                }
                return false;
            }
        };
    }
}
