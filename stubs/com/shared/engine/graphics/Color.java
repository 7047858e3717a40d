// Stand-in for the maker's engine library (not to be had here): an RGBA colour with channels in 0..1.
package com.shared.engine.graphics;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a = 1.0f;
}
