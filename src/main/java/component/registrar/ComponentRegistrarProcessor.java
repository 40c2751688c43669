/*
 * Rewrites the components of a registrar so that each named component's factory runs inside a
 * trace section labeled with its name. Unnamed components are kept unchanged, and the list keeps
 * the registrar's order.
 */
package component.registrar;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import inject.ComponentLookup;
import inject.ComponentSpec;
import inject.RegistrarProcessor;

public class ComponentRegistrarProcessor implements RegistrarProcessor {
    // Runs the original factory inside a trace section named after the component
    private static Object createWithTrace(final String name, final ComponentSpec component, final ComponentLookup container) {
        try {
            // end is in finally, so every begin is matched even when the factory throws.
            TraceSection.begin(name);
            return component.getFactory().create(container);
        } finally {
            TraceSection.end();
        }
    }

    @Override
    public List processComponents(ComponentRegistrar componentRegistrar) {
        List arrayList = new ArrayList<>();
        for (ComponentSpec component : (List<ComponentSpec>) componentRegistrar.getComponents()) {
            final String name = component.getName();
            if (name != null) {
                // Captures the unwrapped spec because the loop variable is reassigned next. The
                // wrapper must call the original factory rather than itself.
                final ComponentSpec original = component;
                component = component.withFactory(container -> createWithTrace(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
