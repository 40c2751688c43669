/*
 * Builds a key string of space-separated name/version tokens. The container's LibraryEntry set is
 * formatted once, in the constructor. The GlobalLibraries singleton is read again on every getKey
 * call, so entries added there after construction still appear in the key.
 */
package component;

import java.util.Iterator;
import java.util.Set;

import inject.ComponentLookup;
import inject.ComponentSpec;
import inject.Requirement;

public class ComponentKey implements KeyProvider {
    private final String baseKey;
    private final GlobalLibraries dependencies;

    /**
     * The set is turned into a string right away, so later changes to it do not alter baseKey.
     */
    ComponentKey(Set set, GlobalLibraries registry) {
        this.baseKey = buildKeyList(set);
        this.dependencies = registry;
    }

    public static ComponentSpec createComponent() {
        return ComponentSpec.builder(KeyProvider.class).add(Requirement.setOf(LibraryEntry.class)).factory(container -> createInstance(container)).build();
    }

    private static KeyProvider createInstance(ComponentLookup container) {
        return new ComponentKey(container.setOf(LibraryEntry.class), GlobalLibraries.getInstance());
    }

    // Joins the entries as "name/version", separated by spaces
    private static String buildKeyList(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryEntry library = (LibraryEntry) it.next();
            builder.append(library.getName());
            builder.append('/');
            builder.append(library.getVersion());
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getKey() {
        // An empty registry returns the base alone, with no trailing space. For example, base "a/1
        // b/2" with registry entries {c/3} gives "a/1 b/2 c/3".
        if (this.dependencies.getLibraries().isEmpty()) {
            return this.baseKey;
        }
        return this.baseKey + ' ' + buildKeyList(this.dependencies.getLibraries());
    }
}
