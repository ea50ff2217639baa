package security;

/** The two flags that MainActivity requires; nothing in the app sets them. */
public final class IntegrityState {
    public static boolean firstCheckPassed;
    public static boolean secondCheckPassed;

    private IntegrityState() {}
}
