package component;

public abstract class VersionInfo {
    // Returns null when the runtime class is not available
    public static String getVersion() {
        try {
            // Touching the class here is what throws when it is absent at runtime.
            return runtime.LanguageVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
