/*
 * Builds container component specs that each add one LibraryEntry to a shared set. One spec fixes
 * the name and version up front. The other declares Context as a required dependency and computes
 * the version when the entry is created, by passing that Context to a NameResolver.
 */
package component;

import android.content.Context;

import inject.ComponentLookup;
import inject.ComponentSpec;
import inject.Requirement;

public abstract class ComponentFactories {

    public interface NameResolver {
        String resolve(Object obj);
    }

    public static ComponentSpec forContext(String name, NameResolver nameResolver) {
        return ComponentSpec.intoSetBuilder(LibraryEntry.class).add(Requirement.required(Context.class)).factory(container -> createFromContext(name, nameResolver, container)).build();
    }

    public static ComponentSpec fromNameAndVersion(String name, String version) {
        return ComponentSpec.intoSet(LibraryEntry.create(name, version), LibraryEntry.class);
    }

    private static LibraryEntry createFromContext(String name, NameResolver nameResolver, ComponentLookup container) {
        return LibraryEntry.create(name, nameResolver.resolve((Context) container.get(Context.class)));
    }
}
