// Stand-in for the maker's engine library (not to be had here): the engine's debug switch.
package app.input;

public class DebugFlags {
    public static boolean enabled;
}
