#version 100
// Tentacles take the jellyfish's own hue, a little lighter, blended with the shared colour.
precision mediump float;

uniform vec4 u_JellyfishColor;
uniform float u_Hue;
uniform float u_Saturation;
uniform float u_Value;

vec3 hsv2rgb(float h, float s, float v) {
    vec3 k = clamp(abs(mod(fract(h) * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
    return v * mix(vec3(1.0), k, s);
}

void main() {
    vec3 own = hsv2rgb(u_Hue, u_Saturation * 0.8, min(1.0, u_Value * 1.2));
    gl_FragColor = vec4(mix(own, u_JellyfishColor.rgb, 0.3), u_JellyfishColor.a);
}
